/*
 * Stand-in for Compose UI's DrawScope, drawing onto an android.graphics.Canvas: the packed size of
 * the area (width's float bits in the upper 32 bits, height's in the lower), the density that turns
 * dp into pixels, the layout direction and the draw context whose canvas and transform it draws with.
 */
package unnamed;

import android.graphics.Paint;

public interface RenderScope {
    float getDensity();

    long packedSize();

    LayoutDirection getLayoutDirection();

    DrawingContext drawContext();

    default float toPixels(float dp) {
        return getDensity() * dp;
    }

    // Centre of the area, packed like the size
    default long center() {
        long size = packedSize();
        float x = Float.intBitsToFloat((int) (size >> 32)) / 2.0f;
        float y = Float.intBitsToFloat((int) (size & 0xffffffffL)) / 2.0f;
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    // Strokes a square of the given side in the given colour, centred in the area
    default void drawShape(long color, float side, float strokeWidth) {
        long center = center();
        float cx = Float.intBitsToFloat((int) (center >> 32));
        float cy = Float.intBitsToFloat((int) (center & 0xffffffffL));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorOps.toArgb(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float half = side / 2.0f;
        drawContext().canvas().drawRect(cx - half, cy - half, cx + half, cy + half, paint);
    }
}
