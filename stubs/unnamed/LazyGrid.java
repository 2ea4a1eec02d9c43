/*
 * Stand-in for Compose foundation's LazyVerticalGrid: the entries its content block adds
 * (ItemListScope) are composed in order, each keyed by its key, into a column inside a
 * ScrollView; there is no windowing, every row is composed. The grid's cells show one under the
 * other, one row per entry, spaced by the vertical arrangement; the content padding pads the
 * column. A drag-to-reorder connection in the modifier chain is attached to the list's view.
 */
package unnamed;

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
            composer.createNode(NodeConstructor.of(composer));
        } else {
            composer.useNode();
        }
        ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, new ColumnPolicy(true, verticalArrangement, android.view.Gravity.FILL_HORIZONTAL));
        ComposerHelper.set(NodeSetter.setModifier, composer, ModifierElement.of(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1f), ModifierElement.PADDING,
                contentPadding.start, contentPadding.top, contentPadding.end, contentPadding.bottom));
        for (ItemListScope.Entry entry : scope.entries) {
            composer.startMovableGroup(-1117249557, entry.key);
            // Each entry is a row of its own, tagged with its key for the reorder connection
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(NodeConstructor.of(composer));
            } else {
                composer.useNode();
            }
            ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, new ColumnPolicy(true, LineArrangement.top, android.view.Gravity.FILL_HORIZONTAL));
            ComposerHelper.set(NodeSetter.setModifier, composer, ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1f));
            ComposerHelper.set((view, key) -> {
                ((android.view.View) view).setTag(key);
                return kotlin.Unit.INSTANCE;
            }, composer, entry.key);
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
