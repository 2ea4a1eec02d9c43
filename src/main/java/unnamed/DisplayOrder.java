/*
 * Sort keys of the Mac's monitors for the monitor list, picked by kind: 21 is a monitor's left
 * edge and 22 its top edge, so the list reads left to right, then top to bottom, as the monitors
 * are arranged on the Mac.
 */
package unnamed;

public final class DisplayOrder implements StateObserver {
    public final byte kind;

    public DisplayOrder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object entry) {
        Rect2 bounds = ((DisplayEntry) entry).bounds;
        switch (kind) {
            case 21:
                return bounds.left;
            default:
                return bounds.top;
        }
    }
}
