/*
 * Applies four optional size bounds, stored in dp with NaN meaning unset, to a single child during
 * measurement and intrinsic queries. Every query first converts the bounds to pixels through
 * resolveClipRange, so nothing is cached between calls. measure either narrows the incoming
 * constraints into that range, when reversed is set, or builds new constraints that take set
 * bounds from the range and unset bounds from the incoming ones. The intrinsic queries skip the
 * child when the range fixes the asked axis, and otherwise clamp both the size passed down and the
 * child's answer.
 */
package unnamed;

public final class CropRangeMapper extends BaseNode implements IntrinsicMeasurePolicy {
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public boolean reversed;

    /**
     * If the range's minimum and maximum heights are equal, that height is returned without asking
     * the child. Otherwise, unless reversed is set, the given width is clamped into the range
     * before the child is asked, and the answer is clamped into the range's height.
     */
    @Override
    public final int measureMinIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int i) {
        long clipRange = resolveClipRange(scope);
        return PackedConstraints.hasFixedHeight(clipRange) ? PackedConstraints.maxHeight(clipRange) : ConstraintMath.constrainHeight(measurable.minIntrinsicHeight(!reversed ? ConstraintMath.constrainWidth(i, clipRange) : i), clipRange);
    }

    /**
     * Unset maxima become Integer.MAX_VALUE and unset minima become 0. Negative results clamp to
     * 0, and a minimum above its maximum is lowered to it. Example at two pixels per dp: minX 100
     * and maxX 50 give 200 and 100, so the width range becomes 100..100.
     */
    public final long resolveClipRange(CreatableLayout px) {
        int maxXPx = Float.isNaN(maxX) ? Integer.MAX_VALUE : px.toPixels(maxX);
        if (maxXPx < 0) {
            maxXPx = 0;
        }
        int maxYPx = Float.isNaN(maxY) ? Integer.MAX_VALUE : px.toPixels(maxY);
        if (maxYPx < 0) {
            maxYPx = 0;
        }
        int minXPx = Float.isNaN(minX) ? 0 : px.toPixels(minX);
        if (minXPx < 0) {
            minXPx = 0;
        }
        if (minXPx > maxXPx) {
            minXPx = maxXPx;
        }
        // Reached only when the minimum itself converts to Integer.MAX_VALUE; an infinite minimum
        // is not kept, so it drops to 0.
        if (minXPx == Integer.MAX_VALUE) {
            minXPx = 0;
        }
        int minYPx = Float.isNaN(minY) ? 0 : px.toPixels(minY);
        if (minYPx < 0) {
            minYPx = 0;
        }
        if (minYPx > maxYPx) {
            minYPx = maxYPx;
        }
        if (minYPx == Integer.MAX_VALUE) {
            minYPx = 0;
        }
        return ConstraintMath.pack(minXPx, maxXPx, minYPx, maxYPx);
    }

    @Override
    public final int measureMinIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int i) {
        long clipRange = resolveClipRange(scope);
        return PackedConstraints.hasFixedWidth(clipRange) ? PackedConstraints.maxWidth(clipRange) : ConstraintMath.constrainWidth(measurable.minIntrinsicWidth(!reversed ? ConstraintMath.constrainHeight(i, clipRange) : i), clipRange);
    }

    @Override
    public final Measured measure(CreatableLayout px, Measurable measurable, long constraints) {
        long childConstraints;
        long clipRange = resolveClipRange(px);
        if (reversed) {
            childConstraints = ConstraintMath.constrain(constraints, clipRange);
        } else {
            // Each bound comes from the range when its field is set and from the incoming
            // constraints when not. Minima are then capped at the range maximum and maxima raised
            // to the range minimum. Example: incoming 0..500 with minX giving 100 px and maxX
            // unset yields width 100..500; incoming maximum 50 with the same minX yields 100..100.
            int minWidth = Float.isNaN(minX) ? PackedConstraints.minWidth(constraints) : PackedConstraints.minWidth(clipRange);
            int clipMaxWidth = PackedConstraints.maxWidth(clipRange);
            if (minWidth > clipMaxWidth) {
                minWidth = clipMaxWidth;
            }
            int maxWidth = Float.isNaN(maxX) ? PackedConstraints.maxWidth(constraints) : PackedConstraints.maxWidth(clipRange);
            int clipMinWidth = PackedConstraints.minWidth(clipRange);
            if (maxWidth < clipMinWidth) {
                maxWidth = clipMinWidth;
            }
            int minHeight = Float.isNaN(minY) ? PackedConstraints.minHeight(constraints) : PackedConstraints.minHeight(clipRange);
            int clipMaxHeight = PackedConstraints.maxHeight(clipRange);
            if (minHeight > clipMaxHeight) {
                minHeight = clipMaxHeight;
            }
            int maxHeight = Float.isNaN(maxY) ? PackedConstraints.maxHeight(constraints) : PackedConstraints.maxHeight(clipRange);
            int clipMinHeight = PackedConstraints.minHeight(clipRange);
            if (maxHeight < clipMinHeight) {
                maxHeight = clipMinHeight;
            }
            childConstraints = ConstraintMath.pack(minWidth, maxWidth, minHeight, maxHeight);
        }
        // The reported size is the child's measured size, not the constraints, and the child is
        // placed through a PlacementLambda holding it.
        Placeable placeable = measurable.measure(childConstraints);
        return px.createDefault(placeable.width, placeable.height, AlignmentDefaults.NONE, new PlacementLambda(placeable, (byte) 7));
    }

    @Override
    public final int measureMaxIntrinsicWidth(IntrinsicScope scope, Measurable measurable, int i) {
        long clipRange = resolveClipRange(scope);
        return PackedConstraints.hasFixedWidth(clipRange) ? PackedConstraints.maxWidth(clipRange) : ConstraintMath.constrainWidth(measurable.maxIntrinsicWidth(!reversed ? ConstraintMath.constrainHeight(i, clipRange) : i), clipRange);
    }

    @Override
    public final int measureMaxIntrinsicHeight(IntrinsicScope scope, Measurable measurable, int i) {
        long clipRange = resolveClipRange(scope);
        return PackedConstraints.hasFixedHeight(clipRange) ? PackedConstraints.maxHeight(clipRange) : ConstraintMath.constrainHeight(measurable.maxIntrinsicHeight(!reversed ? ConstraintMath.constrainWidth(i, clipRange) : i), clipRange);
    }
}
