/*
 * Computes a corner radius in pixels as a fixed fraction of a shape's shorter side, and checks the
 * percentage when it is constructed.
 */
package unnamed;

/**
 * A corner size given as a percentage of the smaller dimension of the shape.
 */
public final class CornerSizePercent implements CornerExtent {
    public final float percent;

    public CornerSizePercent(float percent) {
        this.percent = percent;
        // Both bounds are inclusive, so 0 and 100 pass.
        if (!(percent < 0.0F) && !(percent > 100.0F)) {
            return;
        }
        ArgumentChecks.reportInvalid("The percent should be in the range of [0, 100]");
    }

    @Override
    public final float toPx(long size, PixelDensity density) {
        // 25 percent of a shape whose shorter side is 80 px gives 20 px; the density argument is
        // not used.
        float minDimension = SizeMath.minDimension(size);
        return percent / 100.0F * minDimension;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CornerSizePercent)) {
            return false;
        }
        CornerSizePercent that = (CornerSizePercent) other;
        // Float.compare treats 0.0 and -0.0 as different, consistent with Float.hashCode.
        return Float.compare(percent, that.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + percent + "%)";
    }
}
