/*
 * One display of the Mac's layout: its id, its frame in the shared desktop (pixels), its frame in
 * points, and whether it is the main display.
 */
package unnamed;

public final class DisplayEntry {
    public final long id;
    public final Rect2 bounds;
    public final Rect2 pointBounds;
    public final boolean main;

    public DisplayEntry(long id, Rect2 bounds, Rect2 pointBounds, boolean main) {
        this.id = id;
        this.bounds = bounds;
        this.pointBounds = pointBounds;
        this.main = main;
    }

    @Override
    public String toString() {
        return "Display(id=" + id + ", " + (bounds.right - bounds.left) + "x" + (bounds.bottom - bounds.top) + " at "
                + bounds.left + "," + bounds.top + (main ? ", main" : "") + ")";
    }
}
