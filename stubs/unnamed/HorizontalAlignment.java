/*
 * Stand-in for Compose UI's Alignment.Horizontal and Alignment.Vertical (the cross-axis alignment
 * of a column or row), held as an Android gravity.
 */
package unnamed;

import android.view.Gravity;

public final class HorizontalAlignment {
    public static final HorizontalAlignment start = new HorizontalAlignment(Gravity.START);
    public static final HorizontalAlignment centerHorizontally = new HorizontalAlignment(Gravity.CENTER_HORIZONTAL);
    public static final HorizontalAlignment top = new HorizontalAlignment(Gravity.TOP);
    public static final HorizontalAlignment centerVertically = new HorizontalAlignment(Gravity.CENTER_VERTICAL);

    public final int gravity;

    public HorizontalAlignment(int gravity) {
        this.gravity = gravity;
    }
}
