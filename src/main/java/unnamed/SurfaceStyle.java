/*
 * Supplies fill and border colours and a fraction, with fixed defaults for stroke, corner radius,
 * size and maximum width.
 */
package unnamed;

public interface SurfaceStyle {
    long getFillColor();

    long getBorderColor();

    float getFraction();

    default float getStrokeWidth()   { return 2f; }
    default float getCornerRadius()  { return 16f; }
    /**
     * The default size is packed by MathUtil from 48 by 48.
     */
    default long getDefaultSize()   { return MathUtil.pack(48f, 48f); }
    default float getMaxWidth()      { return Float.MAX_VALUE; }
}
