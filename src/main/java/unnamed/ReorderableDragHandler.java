/*
 * Tracks one dragged item in a laid-out grid and decides when it should trade places with another
 * item. dragBy adds each delta to an observable total offset and builds a drag point from the
 * stored item offset plus that total plus half the dragged cell's size. It finds the cell under
 * that point with findItemAtOffset and calls the move callback once the point has crossed that
 * cell's center, provided it is another item that canMoveCallback accepts. Both lookups scan the
 * layout's current cell list in order and return the first match.
 */
package unnamed;

import java.util.Iterator;

public final class ReorderableDragHandler {
    public float scrollDelta;
    public final LayoutState layoutState;
    public final CanMoveCallback canMoveCallback;
    public final SwitchLambda moveCallback;
    public final OptionSetting draggedKey;
    /**
     * Packed as two 32-bit halves holding float bits, x high and y low, the same form dragAt uses.
     */
    public long itemOffset;
    public final OptionSetting dragOffset;

    public ReorderableDragHandler(LayoutState layoutState, CanMoveCallback canMoveCallback, SwitchLambda moveCallback) {
        this.layoutState = layoutState;
        this.canMoveCallback = canMoveCallback;
        this.moveCallback = moveCallback;
        this.draggedKey = Launcher.l(null);
        this.itemOffset = 0L;
        this.dragOffset = Launcher.l(new Duration(0L));
    }

    /**
     * Returns true only when a move was requested; on false the offset has still been added, but
     * no swap happened.
     */
    public final boolean dragBy(long offset) {
        OptionSetting state = this.dragOffset;
        long offset2 = Duration.e(((Duration) state.getValue()).a, offset);
        state.setValue(new Duration(offset2));
        GridCell cell = findItemByKey(this.draggedKey.getValue());
        if (cell != null) {
            Object key = cell.b;
            long dragAt = Duration.e(this.itemOffset, ((Duration) state.getValue()).a);
            // Size halves are plain ints while dragAt holds float bits, so each half is divided by
            // two as a float and re-encoded before adding; a 100 by 40 cell adds 50.0 and 20.0.
            long size = cell.t;
            // shift to the center of the dragged item
            dragAt = Duration.e(dragAt,
                    (long) Float.floatToRawIntBits((int)(size >> 32) / 2.0F) << 32
                    | Float.floatToRawIntBits((int)(size & 0xFFFFFFFFL) / 2.0F) & 0xFFFFFFFFL);
            GridCell item = findItemAtOffset(dragAt);
            if (item != null) {
                Object itemKey = item.b;
                // A cell is a target only if it is not the dragged item itself and canMoveCallback
                // returns true for its key.
                GridCell target = !itemKey.equals(key) && ((Boolean) this.canMoveCallback.h(itemKey)).booleanValue() ? item : null;
                if (target != null) {
                    long offset3 = target.u;
                    long size2 = target.t;
                    float center = (int)(size2 >> 32) / 2.0F + (int)(offset3 >> 32);
                    float center2 = (int)(size2 & 0xFFFFFFFFL) / 2.0F + (int)(offset3 & 0xFFFFFFFFL);
                    // Direction comes from index a: a later target must be passed beyond its
                    // center, an earlier one crossed below it.
                    boolean isForward = target.a > cell.a;
                    // Cells with the same v are compared on x, others on y; for a later target
                    // whose center x is 150, a drag point at x 140 returns false and one at 160
                    // triggers the move.
                    if (target.v == cell.v) {
                        float x = Float.intBitsToFloat((int)(dragAt >> 32));
                        if (isForward ? !(x > center) : !(x < center)) {
                            return false;
                        }
                    } else {
                        float y = Float.intBitsToFloat((int)(dragAt & 0xFFFFFFFFL));
                        if (isForward ? !(y > center2) : !(y < center2)) {
                            return false;
                        }
                    }
                    this.moveCallback.f(key, target.b);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first cell whose key equals the given one, or null; a null key matches nothing,
     * because equals is called on the cell's key.
     */
    public final GridCell findItemByKey(Object key) {
        Iterator it = this.layoutState.g().n.iterator();
        GridCell item = null;
        while (it.hasNext()) {
            GridCell cell = (GridCell) it.next();
            if (cell.b.equals(key)) {
                item = cell;
                break;
            }
        }
        return item;
    }

    /**
     * Hit test with half-open bounds: a point on a cell's left or top edge is inside, one on its
     * right or bottom edge is not, so two cells that only touch never both match.
     */
    public final GridCell findItemAtOffset(long offset) {
        Iterator it = this.layoutState.g().n.iterator();
        GridCell item = null;
        while (it.hasNext()) {
            GridCell cell = (GridCell) it.next();
            long position = cell.u;
            long size = cell.t;
            // Only the offset halves are float bits; the position and size halves are plain ints
            // and are compared without decoding.
            int offsetX = (int)(offset >> 32);
            float xF = Float.intBitsToFloat(offsetX);
            int posX = (int)(position >> 32);
            if (xF >= posX) {
                float xF2 = Float.intBitsToFloat(offsetX);
                int posWidth = posX + (int)(size >> 32);
                if (xF2 < posWidth) {
                    int offsetY = (int)(offset & 0xFFFFFFFFL);
                    float yF = Float.intBitsToFloat(offsetY);
                    int posY = (int)(position & 0xFFFFFFFFL);
                    if (yF >= posY) {
                        float yF2 = Float.intBitsToFloat(offsetY);
                        int posHeight = posY + (int)(size & 0xFFFFFFFFL);
                        if (yF2 < posHeight) {
                            item = cell;
                            break;
                        }
                    }
                }
            }
        }
        return item;
    }
}
