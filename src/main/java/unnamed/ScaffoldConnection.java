/*
 * The home list's drag-to-reorder gesture (the pointer input that the list's modifier carries): a
 * long press picks up the row under the finger (with a haptic tick), moving drags it, each row it
 * passes ticks again, and lifting the finger drops it. The list attaches it to its view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function2;

public final class ScaffoldConnection implements Modifier {
    public final ScaffoldLayoutState state;
    public final Task onPickUp;
    public final Task onPass;

    public ScaffoldConnection(ScaffoldLayoutState state, Task onPickUp, Task onPass) {
        this.state = state;
        this.onPickUp = onPickUp;
        this.onPass = onPass;
    }

    @Override
    public final Object foldIn(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    public final boolean all(StateObserver predicate) {
        return (Boolean) predicate.invoke(this);
    }

    /**
     * Listens on the list's view before its rows do: holding still for the long-press time picks up
     * the row under the finger, after which moves drag it and lifting the finger drops it.
     */
    public final void attach(LazyGrid.ListScrollView view, GridState grid) {
        float[] touch = new float[2];
        boolean[] dragging = new boolean[1];
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        Runnable pickUp = () -> {
            if (this.state.startDrag(touch[0])) {
                dragging[0] = true;
                this.onPickUp.invoke();
                // The rows under the finger must not see the rest of the press as a tap
                view.cancelRows();
            }
        };
        view.touchHandler = (v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touch[0] = event.getY() + v.getScrollY();
                    touch[1] = event.getY();
                    dragging[0] = false;
                    v.postDelayed(pickUp, ViewConfiguration.getLongPressTimeout());
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging[0]) {
                        // Moving before the long press is a scroll or a tap, not a pick-up
                        if (Math.abs(event.getY() - touch[1]) > slop) {
                            v.removeCallbacks(pickUp);
                        }
                        return false;
                    }
                    if (this.state.dragBy(event.getY() - touch[1])) {
                        this.onPass.invoke();
                    }
                    touch[1] = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.removeCallbacks(pickUp);
                    if (dragging[0]) {
                        dragging[0] = false;
                        this.state.endDrag();
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        };
    }
}
