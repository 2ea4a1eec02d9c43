/*
 * Paint color helpers: reads a paint's long color and adjusts its color-space id, sets a blend
 * mode converted by s5.O, and sets a color converted by xu.J.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintColorHelper {
    public static final PaintColorHelper INSTANCE = new PaintColorHelper();

    public final long getNormalizedColor(Paint paint) {
        int i = cn.h;
        long colorLong = paint.getColorLong();
        // The low 6 bits hold the color space id
        if ((colorLong & 63) < 16) {
            return colorLong;
        }
        // Ids of 16 or more are raised by one and the upper bits are kept, e.g. a low field of 20
        // becomes 21.
        return ((colorLong & 63) + 1) | (colorLong & (-64));
    }

    public final void setBlendMode(Paint paint, int blendMode) {
        paint.setBlendMode(s5.O(blendMode));
    }

    public final void setColorFromLong(Paint paint, long color) {
        paint.setColor(xu.J(color));
    }
}
