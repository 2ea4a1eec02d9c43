/*
 * Stand-in for Compose foundation's LazyListIntervalContent: the items a lazy list was given, each
 * with its key (null for an item keyed by its index).
 */
package unnamed;

import java.util.List;

public final class ItemContent {
    public final List keys;

    public ItemContent(List keys) {
        this.keys = keys;
    }

    public final int itemCount() {
        return keys.size();
    }

    // An item without a key of its own is keyed by its index, as in Compose
    public final Object keyAt(int index) {
        Object key = keys.get(index);
        return key != null ? key : index;
    }
}
