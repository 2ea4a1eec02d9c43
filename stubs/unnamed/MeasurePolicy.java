/*
 * Stand-in for Compose foundation's column measure policy (ColumnMeasurePolicy): how a layout node
 * places its children, carried over to the LinearLayout that stands for the node: the direction,
 * the gap between children (dp) and the cross-axis alignment as a Gravity.
 */
package unnamed;

import android.widget.LinearLayout;

public class MeasurePolicy {
    public final int orientation;
    public final float spacing;
    public final int gravity;

    public MeasurePolicy(int orientation, float spacing, int gravity) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.gravity = gravity;
    }

    public MeasurePolicy(float spacing, int gravity) {
        this(LinearLayout.VERTICAL, spacing, gravity);
    }

    // Policies with the same placement are equal, so recomposition re-applies none
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MeasurePolicy)) {
            return false;
        }
        MeasurePolicy policy = (MeasurePolicy) other;
        return orientation == policy.orientation && spacing == policy.spacing && gravity == policy.gravity;
    }

    @Override
    public int hashCode() {
        return (orientation * 31 + Float.hashCode(spacing)) * 31 + gravity;
    }
}
