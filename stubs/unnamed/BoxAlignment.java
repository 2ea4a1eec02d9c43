/*
 * Stand-in for Compose UI's Alignment (two-dimensional, as a Box and BoxScope.align take it), held
 * as an Android gravity.
 */
package unnamed;

import android.view.Gravity;

public final class BoxAlignment {
    public static final BoxAlignment topAlignment = new BoxAlignment(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    public static final BoxAlignment topStart = new BoxAlignment(Gravity.TOP | Gravity.START);
    public static final BoxAlignment centerAlignment = new BoxAlignment(Gravity.CENTER);
    public static final BoxAlignment bottomAlignment = new BoxAlignment(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    public final int gravity;

    public BoxAlignment(int gravity) {
        this.gravity = gravity;
    }
}
