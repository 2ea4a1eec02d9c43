/*
 * Stand-in for Compose UI's AndroidComposeView, the view that owns a composition's layout tree:
 * only the members that the merged runnables call (TaskRunner kind 0, ViewPressTask kind 0,
 * AndroidOwnerRunnable). In this build ComposeHostView hosts compositions; an owner registers in
 * `instances` while attached, keeps the tasks to run outside a frame, and replays a held pointer
 * event or a hover exit to its children.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.collection.MutableVector;

import kotlin.collections.ArrayDeque;

public class AndroidOwner extends FrameLayout {
    // Owners attached to a window, whose hover state TaskRunner kind 0 clears
    public static final MutableVector instances = new MutableVector(new AndroidOwner[16], 0);

    public final ArrayDeque outOfFrameTasks = new ArrayDeque();
    public boolean hoverExitPending;
    public MotionEvent lastHoverEvent;
    // The pointer event held back until it is replayed, and the time it was last sent at
    public MotionEvent pendingEvent;
    public long lastPointer;

    public AndroidOwner(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (instances) {
            instances.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (instances) {
            instances.remove(this);
        }
        super.onDetachedFromWindow();
    }

    public final View getRoot() {
        return this;
    }

    // Sends a copy of the event with another action and time, as a touch or a hover event
    public final void dispatchMotion(MotionEvent event, int action, long eventTime, boolean forceHover) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setAction(action);
        copy.setLocation(event.getX(), event.getY());
        this.lastPointer = eventTime;
        if (forceHover || copy.isFromSource(android.view.InputDevice.SOURCE_CLASS_POINTER) && !copy.isButtonPressed(MotionEvent.BUTTON_PRIMARY) && action != MotionEvent.ACTION_MOVE) {
            dispatchGenericMotionEvent(copy);
        } else {
            dispatchTouchEvent(copy);
        }
        copy.recycle();
    }

    public final void sendHoverExit(MotionEvent event) {
        this.lastHoverEvent = null;
        dispatchGenericMotionEvent(event);
    }

    // Clears the hovered state of a view and everything below it
    public static void clearHoverRecursive(View view) {
        view.setHovered(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearHoverRecursive(group.getChildAt(i));
            }
        }
    }
}
