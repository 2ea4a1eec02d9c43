/*
 * Stand-in for Compose foundation's LazyVerticalGrid: the entries its content block adds
 * (ItemListScope) are composed in order, each keyed by its key, into a grid inside a ScrollView;
 * there is no windowing, every entry is composed. The grid (GridView) lays its cells out in the
 * columns the GridColumns ask for at its width, line by line, an entry that spans the line on a
 * line of its own; lines are spaced by the vertical arrangement, cells by the horizontal one, and
 * the content padding pads the grid. A drag-to-reorder connection in the modifier chain is
 * attached to the list's view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class LazyGrid {
    /** The list's view: a ScrollView whose touches a gesture on the whole list (touchHandler) sees first, before the rows take them. */
    public static final class ListScrollView extends ScrollView {
        public android.view.View.OnTouchListener touchHandler;

        public ListScrollView(android.content.Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(android.view.MotionEvent event) {
            if (this.touchHandler != null && this.touchHandler.onTouch(this, event)) {
                return true;
            }
            return super.dispatchTouchEvent(event);
        }

        // Tells the rows that the press they saw is over, once the gesture has taken it
        public final void cancelRows() {
            android.view.MotionEvent cancel = android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    /** One entry's view: a column node that knows whether it spans the grid's line. */
    public static final class GridCell extends NodeLayout {
        public boolean fullLine;

        public GridCell(android.content.Context context) {
            super(context);
        }
    }

    /** The grid: cells in columns, line by line, each line as tall as its tallest cell. */
    public static final class GridView extends ViewGroup {
        public GridColumns columns = new GridColumns();
        // dp between lines and between cells of a line
        public float lineSpacing;
        public float cellSpacing;
        private int[] lefts = new int[0];
        private int[] tops = new int[0];

        public GridView(android.content.Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            float density = getResources().getDisplayMetrics().density;
            int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
            int available = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int lineGap = Math.round(this.lineSpacing * density);
            int cellGap = Math.round(this.cellSpacing * density);
            int count = this.columns.count(available, cellGap, density);
            int cellWidth = Math.max(0, (available - (count - 1) * cellGap) / count);
            this.lefts = new int[getChildCount()];
            this.tops = new int[getChildCount()];
            int top = getPaddingTop();
            int column = 0;
            int lineHeight = 0;
            boolean first = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                boolean full = child instanceof GridCell && ((GridCell) child).fullLine;
                // A full-line entry, or a cell past the last column, starts a new line
                if (column > 0 && (full || column == count)) {
                    top += lineHeight + lineGap;
                    column = 0;
                    lineHeight = 0;
                } else if (column == 0 && !first) {
                    top += lineGap;
                }
                first = false;
                int childWidth = full ? available : cellWidth;
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                this.lefts[i] = getPaddingLeft() + column * (cellWidth + cellGap);
                this.tops[i] = top;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                column = full ? count : column + 1;
                if (column == count) {
                    top += lineHeight;
                    column = 0;
                    lineHeight = 0;
                }
            }
            int height = top + lineHeight + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            for (int i = 0; i < getChildCount() && i < this.lefts.length; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Right to left, the first column is at the right edge
                    int x = rtl ? right - left - this.lefts[i] - child.getMeasuredWidth() : this.lefts[i];
                    child.layout(x, this.tops[i], x + child.getMeasuredWidth(), this.tops[i] + child.getMeasuredHeight());
                }
            }
        }
    }

    private LazyGrid() {
    }

    public static void render(Object columns, Modifier modifier, GridState state, PaddingValues contentPadding, LineArrangement verticalArrangement,
                              LineArrangement horizontalArrangement, Object flingBehavior, boolean reverseLayout, Object overscroll,
                              StateObserver content, Composer composer, int changed) {
        ItemListScope scope = new ItemListScope();
        content.invoke(scope);
        android.content.Context context = ComposerHelper.context(composer);
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(() -> new ListScrollView(context));
        } else {
            composer.useNode();
        }
        ComposerHelper.set(NodeSetter.setModifier, composer, modifier);
        // The state scrolls this view, and a reorder connection in the chain listens on it
        ComposerHelper.set((view, value) -> {
            GridState grid = (GridState) value;
            grid.scrollView = (ScrollView) view;
            modifier.foldIn((unused, element) -> {
                if (element instanceof ScaffoldConnection) {
                    ((ScaffoldConnection) element).attach((ListScrollView) view, grid);
                }
                return null;
            }, null);
            return kotlin.Unit.INSTANCE;
        }, composer, state);
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(() -> new GridView(context));
        } else {
            composer.useNode();
        }
        ComposerHelper.set(NodeSetter.setModifier, composer, ModifierElement.of(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1f), ModifierElement.PADDING,
                contentPadding.start, contentPadding.top, contentPadding.end, contentPadding.bottom));
        // The columns and the spacing of lines and cells
        ComposerHelper.set((view, value) -> {
            ((GridView) view).columns = (GridColumns) value;
            ((View) view).requestLayout();
            return kotlin.Unit.INSTANCE;
        }, composer, columns instanceof GridColumns ? columns : new GridColumns());
        ComposerHelper.set((view, value) -> {
            ((GridView) view).lineSpacing = (Float) value;
            return kotlin.Unit.INSTANCE;
        }, composer, verticalArrangement.spacing);
        ComposerHelper.set((view, value) -> {
            ((GridView) view).cellSpacing = (Float) value;
            return kotlin.Unit.INSTANCE;
        }, composer, horizontalArrangement != null ? horizontalArrangement.spacing : 0f);
        for (ItemListScope.Entry entry : scope.entries) {
            composer.startMovableGroup(-1117249557, entry.key);
            // Each entry is a cell of its own, tagged with its key for the reorder connection
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(() -> new GridCell(context));
            } else {
                composer.useNode();
            }
            ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, new ColumnPolicy(true, LineArrangement.top, android.view.Gravity.FILL_HORIZONTAL));
            ComposerHelper.set(NodeSetter.setModifier, composer, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1f));
            ComposerHelper.set((view, key) -> {
                ((android.view.View) view).setTag(key);
                return kotlin.Unit.INSTANCE;
            }, composer, entry.key);
            ComposerHelper.set((view, full) -> {
                ((GridCell) view).fullLine = (Boolean) full;
                return kotlin.Unit.INSTANCE;
            }, composer, entry.fullLine);
            if (entry.index < 0) {
                ((Function3) entry.content).invoke(LazyItemScope.INSTANCE, composer, Integer.valueOf(0));
            } else {
                ((Function4) entry.content).invoke(LazyItemScope.INSTANCE, Integer.valueOf(entry.index), composer, Integer.valueOf(0));
            }
            composer.endNode();
            composer.endMovableGroup();
        }
        composer.endNode();
        composer.endNode();
    }
}
