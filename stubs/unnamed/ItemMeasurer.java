/*
 * Stand-in for Compose foundation's LazyListItemProviderImpl: the lazy list's items as one
 * snapshot of its content, with their keys and the key-to-index map of the nearby range.
 */
package unnamed;

public final class ItemMeasurer {
    public final ListScope state;
    public final ItemContent content;
    public final MeasureParams itemScope;
    public final ContentKey keyIndexMap;

    public ItemMeasurer(ListScope state, ItemContent content, MeasureParams itemScope, ContentKey keyIndexMap) {
        this.state = state;
        this.content = content;
        this.itemScope = itemScope;
        this.keyIndexMap = keyIndexMap;
    }

    public final int getItemCount() {
        return content.itemCount();
    }

    public final Object getKey(int index) {
        return content.keyAt(index);
    }

    // The key's index, found in the nearby range first and by a scan otherwise
    public final int getIndex(Object key) {
        int index = keyIndexMap.indexOf(key);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < content.itemCount(); i++) {
            if (content.keyAt(i).equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
