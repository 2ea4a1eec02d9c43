/*
 * The home list's drag-to-reorder state: the list's scroll state, the host picked up (its id, so
 * the row draws lifted while highlightedHostId holds it) and how far it has been dragged from its
 * place. Passing the middle of another row moves the host there (onMove with both ids); dropping
 * it calls onEnd, which saves the order.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class ScaffoldLayoutState {
    public final GridState gridState;
    public final Function2 onMove;
    public final Function2 onEnd;
    public final MutableState highlightedHostId = StateFlows.mutableStateOf(null);
    // The list's start padding in pixels, kept up to date by the list
    public float startPadding;
    // How far the picked-up row is dragged from where it is laid out, in pixels
    public float dragOffset;

    public ScaffoldLayoutState(GridState gridState, Function2 onMove, Function2 onEnd) {
        this.gridState = gridState;
        this.onMove = onMove;
        this.onEnd = onEnd;
    }

    private int rowAt(float y) {
        for (int i = 0; i < this.gridState.rowCount(); i++) {
            View row = this.gridState.row(i);
            if (y >= row.getTop() && y < row.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    // Picks up the row under y (in the list's content); false when there is none
    public final boolean startDrag(float y) {
        int index = rowAt(y);
        if (index < 0) {
            return false;
        }
        this.highlightedHostId.setValue(this.gridState.row(index).getTag());
        this.dragOffset = 0f;
        return true;
    }

    /** Drags the picked-up row by dy; true when it passed another row and took its place. */
    public final boolean dragBy(float dy) {
        Object key = this.highlightedHostId.getValue();
        if (key == null) {
            return false;
        }
        this.dragOffset += dy;
        int from = -1;
        for (int i = 0; i < this.gridState.rowCount(); i++) {
            if (Equality.areEqual(this.gridState.row(i).getTag(), key)) {
                from = i;
            }
        }
        if (from < 0) {
            return false;
        }
        View dragged = this.gridState.row(from);
        int to = rowAt(dragged.getTop() + this.dragOffset + dragged.getHeight() / 2f);
        if (to < 0 || to == from) {
            return false;
        }
        View target = this.gridState.row(to);
        this.onMove.invoke(key, target.getTag());
        // The row is laid out at the target's place next, so the offset counts from there
        this.dragOffset -= target.getTop() - dragged.getTop();
        return true;
    }

    public final void endDrag() {
        Object key = this.highlightedHostId.getValue();
        this.highlightedHostId.setValue(null);
        this.dragOffset = 0f;
        if (key != null) {
            this.onEnd.invoke(key, null);
        }
    }
}
