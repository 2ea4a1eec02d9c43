/*
 * Describes an item that has already been measured. It exposes the item's identity, its sizes and
 * placeables, and the offsets of those placeables. Callers position the item through place and
 * free it through release.
 */
package unnamed;

import java.util.List;

public abstract interface MeasuredItemInfo {
    public abstract int getIndex();

    public abstract long getItemOffset(int i2);

    public abstract int getMainAxisSize();

    public abstract Object getKey();

    public abstract int getPlaceableCount();

    public abstract List getPlaceables();

    public abstract void place(int i2, int i3, int i4, int i5);

    public abstract void release();

    public abstract long getSlotId();

    public abstract int getItemCount();

    public abstract int getSpanCount();

}
