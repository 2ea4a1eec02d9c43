/*
 * Shifts the fraction and the end value down by a whole-number offset from a FrameListener, then
 * delegates to another interpolator.
 */
package unnamed;

public final class OffsetEasing implements RangeInterpolator {
    public final RangeInterpolator easing;
    public final FrameListener offset;

    public OffsetEasing(FrameListener frameListener, LayoutDirection direction, RangeInterpolator easing) {
        this.offset = frameListener;
        this.easing = easing;
    }

    @Override
    public final float interpolate(float fraction, float startValue, float endValue) {
        // current() must return a Number, and its fractional part is dropped: an offset of 2.7
        // turns fraction 5 into 3.
        float intValue = ((Number) this.offset.current()).intValue();
        return this.easing.interpolate(fraction - intValue, startValue, endValue - intValue);
    }
}
