/*
 * Combines the x and y trackers' results into one packed velocity, giving each tracker its own
 * component of a packed maximum.
 */
package unnamed;

public final class VelocityLimiter {
    public final AxisTrackers flingDecay = new AxisTrackers();

    public final long calculateFlingVelocity(long maximumVelocity) {
        // A zero, negative or NaN component fails this check and is reported.
        if (!(VelocityPacking.getX(maximumVelocity) > 0.0f) || !(VelocityPacking.getY(maximumVelocity) > 0.0f)) {
            ArgumentChecks.report("maximumVelocity should be a positive value. You specified=".concat(VelocityPacking.toText(maximumVelocity)));
        }
        return PackedFloats.pack(flingDecay.x.calculate(VelocityPacking.getX(maximumVelocity)), flingDecay.y.calculate(VelocityPacking.getY(maximumVelocity)));
    }
}
