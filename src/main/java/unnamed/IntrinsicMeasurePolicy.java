/*
 * Gives four default intrinsic size queries that all pass through the single abstract
 * measureIntrinsic. Each query wraps the child in an IntrinsicRequest with Min or Max mode and the
 * Width or Height axis. It builds constraints holding the given size, wraps the layout state and
 * its direction in a MeasureScopeImpl, and measures. The result is read with d() for the height
 * queries and g() for the width queries. Implementers supply only measureIntrinsic; the wrapping
 * request and the scope are made new on every call.
 */
package unnamed;

public abstract interface IntrinsicMeasurePolicy extends Callback {
    default int minIntrinsicHeight(LayoutState layoutState, WeightedChild weightedChild, int i2) {
        Layout$Height ch3Height = Layout$Height.Height;
        IntrinsicMode min_height = IntrinsicMode.Min;
        IntrinsicRequest intrinsicRequest = new IntrinsicRequest(weightedChild, min_height, ch3Height, (byte) 2);
        int minWidth = 0;
        // For the height queries, i2 goes into the second constraint slot with the other slots
        // zero, and 13 is the last argument.
        long forHeight = ConstraintUtil.b(minWidth, i2, minWidth, minWidth, 13);
        LayoutDirection a = layoutState.getLayoutDirection();
        MeasureScopeImpl scope = new MeasureScopeImpl(layoutState, a);
        MeasureResult result = this.measureIntrinsic(scope, intrinsicRequest, forHeight);
        return result.d();
    }

    default int minIntrinsicWidth(LayoutState layoutState, WeightedChild weightedChild, int i2) {
        Layout$Height ch3Height = Layout$Height.Width;
        IntrinsicMode min_height = IntrinsicMode.Min;
        IntrinsicRequest intrinsicRequest = new IntrinsicRequest(weightedChild, min_height, ch3Height, (byte) 2);
        int minWidth = 0;
        // For the width queries, i2 goes into the fourth slot instead, with 7 as the last
        // argument.
        long forWidth = ConstraintUtil.b(minWidth, minWidth, minWidth, i2, 7);
        LayoutDirection a = layoutState.getLayoutDirection();
        MeasureScopeImpl scope = new MeasureScopeImpl(layoutState, a);
        MeasureResult result = this.measureIntrinsic(scope, intrinsicRequest, forWidth);
        return result.g();
    }

    default int maxIntrinsicWidth(LayoutState layoutState, WeightedChild weightedChild, int i2) {
        Layout$Height ch3Width = Layout$Height.Width;
        IntrinsicMode max = IntrinsicMode.Max;
        IntrinsicRequest intrinsicRequest = new IntrinsicRequest(weightedChild, max, ch3Width, (byte) 2);
        int minWidth = 0;
        long forWidth = ConstraintUtil.b(minWidth, minWidth, minWidth, i2, 7);
        LayoutDirection a = layoutState.getLayoutDirection();
        MeasureScopeImpl scope = new MeasureScopeImpl(layoutState, a);
        MeasureResult result = this.measureIntrinsic(scope, intrinsicRequest, forWidth);
        return result.g();
    }

    default int maxIntrinsicHeight(LayoutState layoutState, WeightedChild weightedChild, int i2) {
        Layout$Height ch3Height = Layout$Height.Height;
        IntrinsicMode max = IntrinsicMode.Max;
        IntrinsicRequest intrinsicRequest = new IntrinsicRequest(weightedChild, max, ch3Height, (byte) 2);
        int minWidth = 0;
        long forHeight = ConstraintUtil.b(minWidth, i2, minWidth, minWidth, 13);
        LayoutDirection a = layoutState.getLayoutDirection();
        MeasureScopeImpl scope = new MeasureScopeImpl(layoutState, a);
        MeasureResult result = this.measureIntrinsic(scope, intrinsicRequest, forHeight);
        return result.d();
    }

    /**
     * The request built above is passed as the child, so it is measured in place of the original
     * child, and the MeasureScopeImpl is passed as the measurer.
     */
    abstract MeasureResult measureIntrinsic(ComposeMeasurer composeMeasurer, WeightedChild weightedChild, long j2);

}
