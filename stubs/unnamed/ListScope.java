/*
 * Stand-in for Compose foundation's LazyListState as the item provider reads it: the range of
 * indices near the visible items, as snapshot state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.ranges.IntRange;

public final class ListScope {
    public static final class LayoutState {
        // The nearest range (an IntRange) around the first visible item
        public final MutableState constraints = StateFlows.mutableStateOf(new IntRange(0, 0));
    }

    public final LayoutState layoutState = new LayoutState();
}
