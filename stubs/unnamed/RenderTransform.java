/*
 * Stand-in for Compose UI's DrawTransform: scales the canvas around a packed pivot point.
 */
package unnamed;

import android.graphics.Canvas;

public final class RenderTransform {
    private final Canvas canvas;

    public RenderTransform(Canvas canvas) {
        this.canvas = canvas;
    }

    public void scale(float scaleX, float scaleY, long pivot) {
        this.canvas.scale(scaleX, scaleY, Float.intBitsToFloat((int) (pivot >> 32)), Float.intBitsToFloat((int) (pivot & 0xffffffffL)));
    }
}
