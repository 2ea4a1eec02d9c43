/*
 * The Mac's display layout (rect 1105): the framebuffer size in pixels and points, the display
 * being shown (null when all of them are), and the displays themselves.
 */
package unnamed;

import java.util.ArrayList;

public final class DisplayLayout {
    public final int widthPx;
    public final int heightPx;
    public final int widthPt;
    public final int heightPt;
    public final Long currentDisplay;
    public final ArrayList displays;

    public DisplayLayout(int widthPx, int heightPx, int widthPt, int heightPt, Long currentDisplay, ArrayList displays) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.widthPt = widthPt;
        this.heightPt = heightPt;
        this.currentDisplay = currentDisplay;
        this.displays = displays;
    }
}
