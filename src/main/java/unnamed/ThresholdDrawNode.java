/*
 * Draws two colored segments across the drawing scope and then lets the inner node draw. The scope
 * size packs two floats as raw bits: the high 32 bits are read as width and the low 32 bits as
 * height. A fraction is formed from the offset, plus z0 of the height in reverse mode when the
 * area is not taller than wide, divided by z0 of the width. That fraction and the provider's value
 * decide where the segments start and end.
 */
package unnamed;

public final class ThresholdDrawNode implements wa0 {
    public final boolean reverse;
    public final float offset;
    public final la0 sizeProvider;
    public final long firstColor;
    public final long secondColor;
    public final wa0 inner;

    public ThresholdDrawNode(int reverse, float offset, la0 sizeProvider, long firstColor, long secondColor, wa0 inner) {
        this.reverse = reverse != 0;
        this.offset = offset;
        this.sizeProvider = sizeProvider;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.inner = inner;
    }

    @Override
    public final Object h(Object obj) {
        r00 scope = (r00) obj;
        float height = Float.intBitsToFloat((int) (scope.d() & 4294967295L));
        int reverseFlag = this.reverse ? 1 : 0;
        float f = this.offset;
        // Add the height only when the area is not taller than wide
        if (reverseFlag != 0
                && !(Float.intBitsToFloat((int) (scope.d() & 4294967295L)) > Float.intBitsToFloat((int) (scope.d() >> 32)))) {
            f = f + scope.z0(height);
        }
        float fraction = f / scope.z0(Float.intBitsToFloat((int) (scope.d() >> 32)));
        float floatValue = ((Number) this.sizeProvider.a()).floatValue();
        // Example: a value of 0.3 and a fraction of 0.5 give start 0.6, so firstColor covers 0.6
        // to 1.0 and secondColor covers 0 to 0.3; a value of 0.6 gives start 1.2, so the first
        // segment is skipped.
        float start = Math.min(floatValue, fraction) + floatValue;
        if (start <= 1.0f) {
            SegmentDrawing.drawSegment(scope, start, 1.0f, this.firstColor, height, reverseFlag);
        }
        SegmentDrawing.drawSegment(scope, 0.0f, floatValue, this.secondColor, height, reverseFlag);
        this.inner.h(scope);
        return qa2.a;
    }
}
