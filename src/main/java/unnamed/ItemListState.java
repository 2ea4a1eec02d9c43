/*
 * A BaseState that holds an item list by the reference it was given.
 */
package unnamed;

import java.util.List;

public final class ItemListState extends BaseState {
    public final List items;



   public ItemListState(List items) {
        this.items = items;
    }
}
