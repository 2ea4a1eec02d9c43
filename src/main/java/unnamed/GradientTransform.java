/*
 * Draws a single line in a DrawingScope with a stroke of size dp, passing offset through to
 * drawLine. Points are packed as two float bit patterns in one long, with x in the high 32 bits
 * and y in the low 32 bits. Mode 0 draws a vertical line at x equal to half the stroke, from the
 * top to the scope height. Any other mode draws a horizontal line at y equal to half the stroke,
 * across the scope width. The half-stroke inset puts the stroke's outer edge on the left or top
 * border.
 */
package unnamed;

public final class GradientTransform implements StateObserver {
    public final long offset;
    public final float size;
    public final byte mode;

    @Override
    public final Object invoke(Object arg) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0: {
                DrawingScope scope = (DrawingScope) arg;
                float strokeWidth = scope.dpToPx(this.size);
                // The low bits are zero, which is 0.0f, so the start is (half, 0). For example, a
                // 2 dp stroke at density 2 is 4 px wide, so the line runs from (2, 0) to (2,
                // height).
                long start = (long) Float.floatToRawIntBits(scope.dpToPx(this.size) / 2.0F) << 32;
                float half = scope.dpToPx(this.size) / 2.0F;
                // The low 32 bits of size() hold the height as float bits.
                float height = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL));
                long end = (long) Float.floatToRawIntBits(half) << 32
                        | Float.floatToRawIntBits(height) & 0xffffffffL;
                DrawingScope.drawLine(scope, this.offset, start, end, strokeWidth, 0, 496);
                return unit;
            }
            default: {
                DrawingScope scope = (DrawingScope) arg;
                float strokeWidth = scope.dpToPx(this.size);
                // The high bits are zero, so the start is (0, half).
                long start = Float.floatToRawIntBits(scope.dpToPx(this.size) / 2.0F) & 0xffffffffL;
                // The high 32 bits of size() hold the width as float bits.
                float width = Float.intBitsToFloat((int) (scope.size() >> 32));
                float half = scope.dpToPx(this.size) / 2.0F;
                long end = (long) Float.floatToRawIntBits(width) << 32
                        | Float.floatToRawIntBits(half) & 0xffffffffL;
                DrawingScope.drawLine(scope, this.offset, start, end, strokeWidth, 0, 496);
                return unit;
            }
        }
    }

    public GradientTransform(float size, long offset, byte mode) {
        this.mode = mode;
        this.size = size;
        this.offset = offset;
    }
}
