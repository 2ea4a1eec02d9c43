/*
 * Start callbacks of the drag gestures, merged into one class and chosen by kind (main version
 * numbering). Kind 8 starts the session toolbar's drag (DragGestureHandler): the velocity
 * tracker starts afresh and the handle counts as dragged.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class DragStart implements StateObserver {
    public final Object first;
    public final Object second;
    public final byte kind;

    public DragStart(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object start) {
        switch (kind) {
            case 8:
                ((VelocityTracker) first).clear();
                ((MutableState) second).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("DragStart kind " + kind);
        }
    }
}
