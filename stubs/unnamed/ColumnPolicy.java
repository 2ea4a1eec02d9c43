/*
 * Stand-in for Compose foundation's column and row measure policies (columnMeasurePolicy,
 * rowMeasurePolicy): the node is a vertical or horizontal LinearLayout, its children placed along
 * the line by the arrangement and across it by the alignment.
 */
package unnamed;

import android.widget.LinearLayout;

public final class ColumnPolicy implements CompositionValue {
    public final boolean vertical;
    public final LineArrangement arrangement;
    // gravity across the line
    public final int crossGravity;

    public ColumnPolicy(boolean vertical, LineArrangement arrangement, int crossGravity) {
        this.vertical = vertical;
        this.arrangement = arrangement;
        this.crossGravity = crossGravity;
    }

    @Override
    public final void applyTo(NodeLayout layout) {
        layout.box = false;
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(arrangement.gravity | crossGravity);
        if (arrangement.spacing > 0f) {
            // spacedBy: a transparent divider of the spacing between the children
            int px = Math.round(arrangement.spacing * layout.getResources().getDisplayMetrics().density);
            android.graphics.drawable.ShapeDrawable gap = new android.graphics.drawable.ShapeDrawable();
            gap.setAlpha(0);
            gap.setIntrinsicWidth(px);
            gap.setIntrinsicHeight(px);
            layout.setDividerDrawable(gap);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ColumnPolicy && ((ColumnPolicy) other).vertical == vertical
                && ((ColumnPolicy) other).arrangement == arrangement && ((ColumnPolicy) other).crossGravity == crossGravity;
    }

    @Override
    public final int hashCode() {
        return arrangement.hashCode() * 31 + crossGravity * 2 + (vertical ? 1 : 0);
    }
}
