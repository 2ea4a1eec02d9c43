/*
 * A ProtoValue that holds a nested field list by the reference it was given.
 */
package unnamed;

import java.util.List;

public final class ItemListState extends ProtoValue {
    public final List items;



   public ItemListState(List items) {
        this.items = items;
    }
}
