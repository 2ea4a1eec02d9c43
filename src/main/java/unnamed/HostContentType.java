/*
 * The content type of a lazy list row by its index, as items(list) builds it when no content type
 * is given: none (null) for every element. The kind (1, 2, 3) tells the call sites apart.
 */
package unnamed;

import java.util.List;

public final class HostContentType implements StateObserver {
    public final List items;
    public final byte kind;

    public HostContentType(List items, byte kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        this.items.get(((Number) index).intValue());
        return null;
    }
}
