/*
 * Stand-in for Compose UI's Modifier.pointerInput(key, handler) and foundation's
 * detectDragGestures. The handler runs when its modifier is set on a view, with that view as its
 * pointer scope; detectDragGestures then takes the view's touches: a move past the touch slop
 * starts a drag, each move reports its delta (an Offset, px), and lifting or cancelling the touch
 * ends it. A touch that never passes the slop stays a tap for the view's click.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PointerInputs {
    private PointerInputs() {
    }

    public static Modifier pointerInput(Modifier modifier, Object key, PointerInputEventHandler handler) {
        return ModifierElement.of(modifier, ModifierElement.POINTER, handler, key, true);
    }

    /** detectDragGestures(onDragStart, onDragEnd, onDragCancel, onDrag) on the scope's view; onDrag gets (change, delta). */
    public static Object detectDragGestures(Object scope, StateObserver onDragStart, Task onDragEnd, Task onDragCancel, Function2 onDrag,
                                            Object continuation) {
        View view = (View) scope;
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        float[] last = touchOf(view);
        view.setOnTouchListener((v, event) -> {
            float dx = event.getRawX() - last[0];
            float dy = event.getRawY() - last[1];
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    last[2] = 0f;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (last[2] == 0f) {
                        if (Math.hypot(dx, dy) <= slop) {
                            return false;
                        }
                        // The drag takes the touch from the view's own press, so lifting is no click
                        last[2] = 1f;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(cancel);
                        cancel.recycle();
                        onDragStart.invoke(new Offset((long) Float.floatToRawIntBits(event.getX()) << 32 | Float.floatToRawIntBits(event.getY()) & 0xffffffffL));
                    }
                    onDrag.invoke(event, new Offset((long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL));
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (last[2] == 0f) {
                        return false;
                    }
                    last[2] = 0f;
                    (event.getActionMasked() == MotionEvent.ACTION_UP ? onDragEnd : onDragCancel).invoke();
                    return true;
                default:
                    return false;
            }
        });
        return Unit.INSTANCE;
    }

    // Each view's touch so far: the last point (raw, so that the view moving under the finger
    // does not count) and 1 while a drag runs. It is kept per view, not per listener, because a
    // drag that moves the view sets its modifier, and so its listener, anew.
    private static final WeakHashMap<View, float[]> touches = new WeakHashMap<>();

    static float[] touchOf(View view) {
        return touches.computeIfAbsent(view, unused -> new float[3]);
    }
}
