/*
 * Stand-in for Compose foundation's Arrangement.Horizontal/Vertical: where a row or column puts its
 * children along the line (start, centre, end as a gravity) and the space between them (dp).
 */
package unnamed;

import android.view.Gravity;

public final class LineArrangement {
    public static final LineArrangement top = new LineArrangement(Gravity.TOP, 0f);
    public static final LineArrangement start = new LineArrangement(Gravity.START, 0f);
    public static final LineArrangement end = new LineArrangement(Gravity.END, 0f);
    public static final LineArrangement centerHorizontally = new LineArrangement(Gravity.CENTER_HORIZONTAL, 0f);

    public final int gravity;
    public final float spacing;

    public LineArrangement(int gravity, float spacing) {
        this.gravity = gravity;
        this.spacing = spacing;
    }
}
