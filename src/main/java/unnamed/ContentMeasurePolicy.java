/*
 * Measures only the first child, if there is one, with a copy of the incoming constraints. It then
 * reports a layout at the maximum width and height and hands the measured child, the content
 * function and the constraints to a ClampOffsetAction for placement. With no children, that action
 * receives a null placeable.
 */
package unnamed;

import java.util.List;

public final class ContentMeasurePolicy implements LayoutPolicy {
    public final TwoArgFunction content;

    public ContentMeasurePolicy(TwoArgFunction twoArgFunction) {
        this.content = twoArgFunction;
    }

    @Override
    public final MeasureOutcome measure(ComposeMeasurer composeMeasurer, List list, long j) {
        PlacedNode placeable = null;
        WeightedChild child = (WeightedChild) ListHelpers.firstOrNull(list);
        if (child != null) {
            placeable = child.measure(ConstraintMath.copy(j, 0, 0, 0, 0, 10));
        }
        return composeMeasurer.layout(ConstraintMath.maxWidth(j), ConstraintMath.maxHeight(j), EmptyMaps.INSTANCE, new ClampOffsetAction(placeable, this.content, j));
    }
}
