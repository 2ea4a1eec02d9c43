/*
 * Stand-in for Compose foundation's row measure policy (RowMeasurePolicy): children side by side,
 * with the gap (dp) and the vertical alignment as a Gravity.
 */
package unnamed;

import android.widget.LinearLayout;

public final class RowMeasurePolicy extends MeasurePolicy {
    public RowMeasurePolicy(float spacing, int gravity) {
        super(LinearLayout.HORIZONTAL, spacing, gravity);
    }
}
