/*
 * Stand-in for Compose foundation's LazyGridState (rememberLazyGridState): where the list is
 * scrolled to (the first visible row and how far it is scrolled past), whether a scroll is under
 * way, and the rows the list last laid out (key and view), which a drag to reorder reads. The
 * list shows in a ScrollView (LazyGrid), which the state scrolls.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.compose.runtime.Composer;

public final class GridState {
    public ScrollView scrollView;
    public boolean scrolling;

    public static GridState remember(Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.getEmpty()) {
            state = new GridState();
            composer.updateRememberedValue(state);
        }
        return (GridState) state;
    }

    // The rows the list laid out, in order; each row's view carries its key as its tag
    public final int rowCount() {
        return this.scrollView != null && this.scrollView.getChildCount() > 0 ? ((ViewGroup) this.scrollView.getChildAt(0)).getChildCount() : 0;
    }

    public final View row(int index) {
        return ((ViewGroup) this.scrollView.getChildAt(0)).getChildAt(index);
    }

    // The first row that shows at least in part
    public final int firstVisibleItemIndex() {
        int y = this.scrollView != null ? this.scrollView.getScrollY() : 0;
        for (int i = 0; i < rowCount(); i++) {
            if (row(i).getBottom() > y) {
                return i;
            }
        }
        return 0;
    }

    // How many pixels of the first visible row are scrolled past
    public final int firstVisibleItemScrollOffset() {
        int index = firstVisibleItemIndex();
        int y = this.scrollView != null ? this.scrollView.getScrollY() : 0;
        return index < rowCount() ? Math.max(0, y - row(index).getTop()) : 0;
    }

    public final boolean isScrollInProgress() {
        return this.scrolling;
    }

    // Stops a fling under way, as scroll { } with a higher priority does
    public final void stopScroll() {
        if (this.scrollView != null) {
            this.scrollView.fling(0);
        }
        this.scrolling = false;
    }

    public final void scrollToIndex(int index, boolean animated) {
        if (this.scrollView == null) {
            return;
        }
        int y = index < rowCount() ? row(index).getTop() : 0;
        if (animated) {
            this.scrollView.smoothScrollTo(0, y);
        } else {
            this.scrollView.scrollTo(0, y);
        }
    }
}
