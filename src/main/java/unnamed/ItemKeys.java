/*
 * The key of a lazy list row by its index, as items(list, key) builds it: the key function applied
 * to the list's element at that index. The kind (6, 7, 8: tailnet peers, saved hosts, LAN Macs)
 * tells the call sites apart and changes nothing.
 */
package unnamed;

import java.util.List;

public final class ItemKeys implements StateObserver {
    public final StateObserver key;
    public final List items;
    public final byte kind;

    public ItemKeys(StateObserver key, List items, byte kind) {
        this.key = key;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        return this.key.invoke(this.items.get(((Number) index).intValue()));
    }
}
