/*
 * Stand-in for Compose foundation's NearestRangeKeyIndexMap: the index of each item key within the
 * range of indices near the visible items, so an item keeps its place when items move.
 */
package unnamed;

import java.util.HashMap;

import kotlin.ranges.IntRange;

public final class ContentKey {
    public final HashMap<Object, Integer> indexByKey = new HashMap<>();

    public ContentKey(IntRange range, ItemContent content) {
        int last = Math.min(range.getLast(), content.itemCount() - 1);
        for (int index = Math.max(range.getFirst(), 0); index <= last; index++) {
            indexByKey.put(content.keyAt(index), index);
        }
    }

    // -1 for a key outside the range
    public final int indexOf(Object key) {
        Integer index = indexByKey.get(key);
        return index != null ? index : -1;
    }
}
