/*
 * Stand-in for Compose UI's SemanticsNodeWithAdjustedBounds: a semantics node with its bounds in
 * the host view, clipped to what is visible.
 */
package unnamed;

import android.graphics.Rect;

public final class SemanticsEntry {
    public final SlotInfo info;
    public final Rect bounds;

    public SemanticsEntry(SlotInfo info, Rect bounds) {
        this.info = info;
        this.bounds = bounds;
    }
}
