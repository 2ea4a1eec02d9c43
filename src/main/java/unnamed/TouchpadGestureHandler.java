/*
 * Turns Android input into remote pointer reports. Pointer-device hover, button and wheel events
 * and finger gestures all update a shared CursorState. Every change ends in a
 * SessionCallbacks.sendPointer call carrying the union of pressedButtons and hoverButtons. Touch
 * handling is a state machine keyed on the GestureState ordinal: each event goes to the current
 * state's case, which may switch state, and the first-finger case then re-enters itself.
 * Two-finger scrolling and axis scroll events both convert movement to dp and feed scrollBy, whose
 * remainder fields persist across calls and emit one press-and-release per wheel step. Pinch zoom
 * writes the cursor zoom directly and only requests a redraw.
 */
package unnamed;

import android.view.Choreographer;
import android.view.HapticFeedbackConstants;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Processes touch events for trackpad and direct touch modes.
 *
 * ## Single-finger trackpad mode
 * Finger movement past the touch slop moves the cursor relatively, with a
 * speed-based acceleration.
 *
 * ## Single-finger direct mode
 * Moving past the touch slop warps the cursor to the touch-down position,
 * presses the left button and lets the finger carry the cursor.
 *
 * ## Multi-touch gestures
 * - Two-finger drag   = scroll
 * - Two-finger pinch  = zoom
 * - Three-finger swipe = directional gesture request
 *
 * Button values are bit masks: 1, 2 and 4 are buttons, 8/16 scroll
 * vertically and 32/64 scroll horizontally.
 */
public final class TouchpadGestureHandler {

    /**
     * At density 2.75 this is 77 px, and the pinch test uses it unless twice the touch slop is
     * larger.
     */
    private static final float PINCH_MOVE_DP = 28f;  // spread needed to enter pinch zoom
    /**
     * Divided by sensitivity in scrollBy: sensitivity 2 gives a 1.6 dp step, and sensitivity is
     * floored at 0.1, so the step never exceeds 32 dp.
     */
    private static final float WHEEL_STEP_DP = 3.2f; // scroll distance per wheel step
    /**
     * With the 800 dp/s divisor the cap is reached at 2000 dp/s, so the two-finger scroll
     * multiplier stays within [1, 3.5].
     */
    private static final float SCROLL_VELOCITY_CAP = 2.5f;  // cap on the extra two-finger scroll acceleration
    /**
     * A smoothed speed of 20 axis units per second or more gives the full acceleration.
     */
    private static final float SCROLL_AXIS_DIVISOR = 20f;   // axis normalization for accel ramp
    private static final float SCROLL_AXIS_ACCEL = 1.5f;  // axis-event acceleration range
    /**
     * Measured from swipeStartX/Y as the centroid of all pointers; at density 3 it is 120 px.
     */
    private static final float THREE_FINGER_SWIPE_DP = 40f;   // min swipe dist (dp)

    public final RemoteScreenView view;
    public final CursorState pointerController;
    public final SessionCallbacks inputDispatcher;
    public final float touchSlop;
    public final float density;

    // first-finger touch-down position
    public float touchStartX, touchStartY;

    // trackpad gesture state
    public float lastX, lastY;      // last touch position for delta calculation
    /**
     * Scroll distance in dp not yet sent as a wheel click; it keeps its sign between calls and is
     * zeroed when two-finger scrolling starts.
     */
    public float remainderX, remainderY;

    // single remaining finger: drifting past the slop from here ends the gesture
    public float tapDownX = Float.NaN;
    /**
     * NaN disables the drift check, because Float.isNaN is tested before any distance is computed.
     */
    public float tapDownY = Float.NaN;

    // multi-touch tracking
    public float twoFingerStartX, twoFingerStartY;
    /**
     * Two-finger centroid at the previous scroll event; each scroll delta is measured from here,
     * and the value is then advanced.
     */
    public float lastCentroidX, lastCentroidY;
    /**
     * Finger distance that the pinch ratio is measured against; it is reset to the current spread
     * on the switch to PINCH, so zoom starts at exactly pinchBaseZoom.
     */
    public float pinchStartSpan;
    // fling after a two-finger scroll: lastPinchSpan and flingVelocityY are the velocity in dp/s
    public float lastPinchSpan;
    public float flingVelocityY;
    // velocity in dp/s when the scrolling finger lifted
    public float startX, startY;

    // three-finger swipe tracking
    public float swipeStartX, swipeStartY;
    public int swipeFingerCount;

    // scroll acceleration state
    public long lastScrollEventTime = Long.MIN_VALUE / 2; // far-past so first event never segments
    /**
     * Running average of axis scroll speed in units per second; it is zero after any pause longer
     * than 250 ms.
     */
    public float smoothedScrollSpeed;

    // scroll params (mutable for runtime settings update)
    public float sensitivity = 1.0f;
    /**
     * Flips the wheel direction in both scrollBy and scrollSteps.
     */
    public boolean naturalScroll;

    // axis-event scroll scaling (SDK-reported sensitivity / density)
    public final float verticalScrollScale;
    public final float horizontalScrollScale;

    public long lastGestureTime = Long.MIN_VALUE / 2;
    public long lastTouchTime;
    public long timestamp;
    // System.nanoTime() of the previous fling step
    public long lastScrollTime;

    public int activePointerId;
    public int secondaryPointerId;

    // buttons held by touch gestures and by a physical pointing device
    public int pressedButtons;
    /**
     * Replaced as a whole by each physical button press or release event, never toggled bit by
     * bit.
     */
    public int hoverButtons;

    public boolean hoverActive;

    public VelocityTracker velocityTracker;

    public TouchMode pointerMode = TouchMode.TRACKPAD;
    /**
     * Its ordinal selects the case in handleTouchEvent.
     */
    public GestureState state = GestureState.IDLE;

    // pinch zoom at the start of the pinch
    public float pinchBaseZoom = 1f;

    public final PressCallback pressRunnable;

    public final FrameCallbackTask frameCallback;
    public boolean frameCallbackPosted;

    public TouchpadGestureHandler(
            RemoteScreenView view,
            CursorState pointerController,
            SessionCallbacks inputDispatcher) {
        this.view = view;
        this.pointerController = pointerController;
        this.inputDispatcher = inputDispatcher;
        // density and touchSlop are final fields read once here, so this instance keeps the values
        // it was constructed with.
        density = view.getResources().getDisplayMetrics().density;
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();

        // Cache SDK-reported scroll sensitivity for axis events.
        verticalScrollScale = vc.getScaledVerticalScrollFactor() / density;
        // Dividing the pixel factor by density yields dp per axis unit, the same unit as
        // scrollBy's step threshold.
        horizontalScrollScale = vc.getScaledHorizontalScrollFactor() / density;

        pressRunnable = new PressCallback(this, (byte) 22);

        frameCallback = new FrameCallbackTask(this, (byte) 1);
    }

    // -----------------------------------------------------------------------
    // Pointer geometry
    // -----------------------------------------------------------------------

    // Mean x of the first two pointers.
    public static float averageX2PointersX(MotionEvent ev) {
        // Caps the range at two pointers, so a third finger does not shift the centroid used for
        // the pinch/scroll decision and for scrolling; pointers at x 100 and 300 give 200.
        IntRange range = RangesKt.until(0, Math.min(ev.getPointerCount(), 2));
        ArrayList<Float> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        IntIterator indices = (IntIterator) iterator;
        while (indices.hasNext()) {
            values.add(Float.valueOf(ev.getX(indices.nextInt())));
        }
        return (float) CollectionsKt.averageOfFloat(values);
    }

    // Mean x of all pointers.
    public static float averageXAllPointersX(MotionEvent ev) {
        // Includes every pointer, so the swipe centroid moves with all fingers.
        IntRange range = RangesKt.until(0, ev.getPointerCount());
        ArrayList<Float> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        IntIterator indices = (IntIterator) iterator;
        while (indices.hasNext()) {
            values.add(Float.valueOf(ev.getX(indices.nextInt())));
        }
        return (float) CollectionsKt.averageOfFloat(values);
    }

    // Mean y of the first two pointers.
    public static float average2PointersY(MotionEvent ev) {
        IntRange range = RangesKt.until(0, Math.min(ev.getPointerCount(), 2));
        ArrayList<Float> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        IntIterator indices = (IntIterator) iterator;
        while (indices.hasNext()) {
            values.add(Float.valueOf(ev.getY(indices.nextInt())));
        }
        return (float) CollectionsKt.averageOfFloat(values);
    }

    // Mean y of all pointers.
    public static float averageYAllPointersY(MotionEvent ev) {
        IntRange range = RangesKt.until(0, ev.getPointerCount());
        ArrayList<Float> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        IntIterator indices = (IntIterator) iterator;
        while (indices.hasNext()) {
            values.add(Float.valueOf(ev.getY(indices.nextInt())));
        }
        return (float) CollectionsKt.averageOfFloat(values);
    }

    public static float spanBetweenPointers(MotionEvent ev) {
        // Uses pointer indices 0 and 1, not ids; a single pointer yields 0.
        if (ev.getPointerCount() < 2) return 0f;
        return (float) Math.hypot(
                ev.getX(0) - ev.getX(1),
                ev.getY(0) - ev.getY(1));
    }

    // -----------------------------------------------------------------------
    // Button dispatch
    // -----------------------------------------------------------------------

    /**
     * Presses {@code extraButtons} on top of the held buttons at the cursor
     * position, then reports the held buttons alone again.
     */
    public final void dispatchPointerButtons(int extraButtons) {
        // The cursor coordinates are truncated toward zero below, so 10.9 is sent as 10.
        KeyValue pt = pointerController.getPosition();
        float cx = ((Number) pt.key).floatValue();
        float cy = ((Number) pt.value).floatValue();
        int held = pressedButtons | hoverButtons;
        int ix = (int) cx;
        int iy = (int) cy;
        // The extra bits are reported pressed and then released in two back-to-back reports; held
        // buttons stay set in both, so a drag in progress is not interrupted.
        inputDispatcher.sendPointer(ix, iy, extraButtons | held);
        inputDispatcher.sendPointer(ix, iy, held);
    }

    // Maps a MotionEvent button state to the pointer button mask.
    public final int convertButtonState(int state) {
        int btn = 0;
        if ((state & MotionEvent.BUTTON_PRIMARY) != 0) btn |= 1;
        if ((state & MotionEvent.BUTTON_SECONDARY) != 0)
            btn |= inputDispatcher.secondaryButtonMask();
        // Middle maps to 4 when the monitor swaps buttons and to 2 otherwise, including when no
        // monitor info exists.
        if ((state & MotionEvent.BUTTON_TERTIARY) != 0) {
            VncClient rfbClient = inputDispatcher.session.rfbClient;
            btn |= (rfbClient != null && rfbClient.hpEnabled) ? 4 : 2;
        }
        if ((state & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0)
            btn |= inputDispatcher.secondaryButtonMask();
        // The stylus secondary button follows the same rule as the middle button, written with the
        // inverse test.
        if ((state & MotionEvent.BUTTON_STYLUS_SECONDARY) != 0) {
            VncClient rfbClient = inputDispatcher.session.rfbClient;
            btn |= (rfbClient == null || !rfbClient.hpEnabled) ? 2 : 4;
        }
        return btn;
    }

    // -----------------------------------------------------------------------
    // Hover / mouse events
    // -----------------------------------------------------------------------

    /**
     * Processes hover, scroll and button events from pointer devices.
     *
     * @return true if the event was handled
     */
    public final boolean handleHoverEvent(MotionEvent ev) {
        // Returns false for events outside the pointer class; hover exit and any other action also
        // fall through to false.
        if (!ev.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) return false;

        final int act = ev.getActionMasked();
        switch (act) {
            case MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_ENTER -> {
                // View coordinates are mapped to screen space before the move, so hovering
                // positions the cursor absolutely.
                KeyValue screenPt = pointerController.toRemote(ev.getX(), ev.getY());
                pointerController.moveTo(((Number) screenPt.key).floatValue(), ((Number) screenPt.value).floatValue());
                updateCursor();
                return true;
            }
            case MotionEvent.ACTION_SCROLL -> {
                handleAxisScroll(ev);
                return true;
            }
            case MotionEvent.ACTION_BUTTON_PRESS, MotionEvent.ACTION_BUTTON_RELEASE -> {
                KeyValue screenPt = pointerController.toRemote(ev.getX(), ev.getY());
                pointerController.moveTo(((Number) screenPt.key).floatValue(), ((Number) screenPt.value).floatValue());
                // The whole button state is converted, so hoverButtons mirrors every physical
                // button held now, not just the one that changed.
                hoverButtons = convertButtonState(ev.getButtonState());
                updateCursor();
                return true;
            }
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // Touch events
    // -----------------------------------------------------------------------

    /**
     * Processes touch gestures for cursor movement, drag, and multi-touch actions.
     * Dispatches on the ordinal of the current {@link GestureState}.
     */
    public final void handleTouchEvent(MotionEvent ev, VelocityTracker tracker) {
        SessionCallbacks dispatcher = inputDispatcher;
        float slop = touchSlop;
        float dens = density;
        CursorState absCursor = pointerController;

        switch (state.ordinal()) {

            case 1: {
                // First finger down: wait until it moves past the touch slop.
                float dist = (float) Math.hypot(
                        ev.getX() - touchStartX, ev.getY() - touchStartY);
                // A move exactly equal to the slop still counts as not moved: with a 24 px slop, a
                // 24 px move stays in this state.
                if (dist <= slop) break;

                // Moved beyond slop — cancel long press.
                view.removeCallbacks(pressRunnable);

                if (pointerMode == TouchMode.DIRECT) {
                    // Direct mode: warp cursor to initial DOWN position, press left, drag.
                    KeyValue startPt = absCursor.toRemote(touchStartX, touchStartY);
                    absCursor.moveTo(((Number) startPt.key).floatValue(), ((Number) startPt.value).floatValue());
                    // The assignment replaces any other touch-held bits with the left button
                    // alone, and updateCursor sends the press at once.
                    pressedButtons = 1;
                    updateCursor();
                    state = GestureState.DIRECT_DRAG;
                } else {
                    // Trackpad mode: relative movement, no button press.
                    state = GestureState.MOVE;
                }
                // Starting from the down point rather than from this event makes the first delta
                // include the distance covered inside the slop.
                lastX = touchStartX;
                lastY = touchStartY;
                // Re-process this move in the new state so delta is immediate.
                handleTouchEvent(ev, tracker);
                return;
            }

            case 2: {
                // Trackpad move: faster fingers get up to 2.2 extra acceleration.
                tracker.computeCurrentVelocity(1000);
                // The velocity is in px per second from the tracker the caller supplies; dividing
                // by density and 900 gives t. For example, 1800 dp/s yields t = 2 and multiplier
                // 3, and anything from 1980 dp/s up is capped at 3.2.
                float velocity = (float) Math.hypot(tracker.getXVelocity(), tracker.getYVelocity());
                float t = Math.min(velocity / dens / 900f, 2.2f);
                float multiplier = 1f + t;
                // Deltas are divided by the cursor scale before the acceleration is applied; a 10
                // px move at scale 2 with multiplier 3 moves the cursor by 15.
                float scale = absCursor.getScale();
                absCursor.moveBy(
                        (ev.getX() - lastX) / scale * multiplier,
                        (ev.getY() - lastY) / scale * multiplier);
                lastX = ev.getX();
                lastY = ev.getY();
                updateCursor();
                return;
            }

            case 3: {
                // Relative move following the active pointer, without acceleration.
                int pointerIndex = ev.findPointerIndex(activePointerId);
                // The pointer is found by id, so the tracked finger is followed while other
                // fingers come and go; if it is absent, the event changes nothing.
                if (pointerIndex >= 0) {
                    float scale = absCursor.getScale();
                    absCursor.moveBy(
                            (ev.getX(pointerIndex) - lastX) / scale,
                            (ev.getY(pointerIndex) - lastY) / scale);
                    lastX = ev.getX(pointerIndex);
                    lastY = ev.getY(pointerIndex);
                    updateCursor();
                    return;
                }
                break;
            }

            case 4: {
                // Direct drag: the cursor follows the active pointer.
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex >= 0) {
                    // Absolute positioning: each event maps the finger position to screen space,
                    // so lastX/lastY are not used here.
                    KeyValue screenPt = absCursor.toRemote(ev.getX(pointerIndex), ev.getY(pointerIndex));
                    absCursor.moveTo(((Number) screenPt.key).floatValue(), ((Number) screenPt.value).floatValue());
                    updateCursor();
                    return;
                }
                break;
            }

            case 5: {
                // Two fingers down: decide between pinch and scroll.
                if (ev.getPointerCount() < 2) {
                    if (!Float.isNaN(tapDownX)
                            && (float) Math.hypot(ev.getX() - tapDownX, ev.getY() - tapDownY) > slop) {
                        state = GestureState.DONE;
                        return;
                    }
                    break;
                }
                float spread = spanBetweenPointers(ev);
                float centroidShift = (float) Math.hypot(
                        averageX2PointersX(ev) - twoFingerStartX,
                        average2PointersY(ev) - twoFingerStartY);
                // The spread change must exceed max(2 × slop, 28 dp); slop 22 px at density 2.75
                // gives max(44, 77) = 77 px. The pinch test runs before the scroll test, so a move
                // that qualifies for both becomes a pinch.
                if (Math.abs(spread - pinchStartSpan)
                        > Math.max(slop * 2f, PINCH_MOVE_DP * dens)) {
                    state = GestureState.PINCH;
                    float zoom;
                    synchronized (absCursor.lock) {
                        zoom = absCursor.zoom;
                    }
                    // Capturing the zoom and resetting pinchStartSpan to the current spread make
                    // the first PINCH event apply a ratio of 1 instead of jumping by the spread
                    // already travelled.
                    pinchBaseZoom = zoom;
                    pinchStartSpan = spread;
                    return;
                }
                if (centroidShift > slop) {
                    state = GestureState.SCROLL;
                    // The remainders are cleared and the centroid baseline is set to this event,
                    // so scrolling starts without the slop distance.
                    remainderX = remainderY = 0;
                    lastCentroidX = averageX2PointersX(ev);
                    lastCentroidY = average2PointersY(ev);
                    return;
                }
                break;
            }

            case 6:
                // Two-finger scroll — centroid delta with speed-based acceleration.
                if (ev.getPointerCount() >= 2) {
                    tracker.computeCurrentVelocity(1000);
                    // Only pointer 0's velocity drives the acceleration: 400 dp/s gives t = 0.5
                    // and multiplier 1.5, and 2000 dp/s or more hits the 2.5 cap.
                    float vScrollVel =
                            (float) Math.hypot(
                                    tracker.getXVelocity(ev.getPointerId(0)) / dens,
                                    tracker.getYVelocity(ev.getPointerId(0)) / dens);
                    float t = Math.min(vScrollVel / 800f, SCROLL_VELOCITY_CAP);
                    float multiplier = 1f + t;
                    float centroidX = averageX2PointersX(ev);
                    float centroidY = average2PointersY(ev);
                    // The centroid delta is converted to dp before scaling, so scrollBy's dp step
                    // applies the same at any density.
                    scrollBy((centroidX - lastCentroidX) / dens * multiplier,
                            (centroidY - lastCentroidY) / dens * multiplier);
                    lastCentroidX = centroidX;
                    lastCentroidY = centroidY;
                    return;
                }
                break;

            case 7:
                // Pinch: scale the zoom from the start of the pinch.
                if (ev.getPointerCount() >= 2 && !(pinchStartSpan <= 0f)) {
                    float span = spanBetweenPointers(ev);
                    // Zoom is base × current / start: base 1.5, start span 200 px and current span
                    // 300 px give 2.25.
                    absCursor.setZoom(span * pinchBaseZoom / pinchStartSpan);
                    // Only a redraw is requested; no pointer report is sent for a zoom change.
                    dispatcher.session.surface.requestRender();
                    return;
                }
                break;

            case 8:
                // Multi-finger swipe: fire once the centroid has travelled far enough.
                if (ev.getPointerCount() == swipeFingerCount) {
                    float dx = averageXAllPointersX(ev) - swipeStartX;
                    float dy = averageYAllPointersY(ev) - swipeStartY;
                    // Fires at 40 dp or more of centroid travel; the gesture then enters DONE for
                    // any finger count, but only three fingers send a request.
                    if (!((float) Math.hypot(dx, dy) < dens * THREE_FINGER_SWIPE_DP)) {
                        state = GestureState.DONE;
                        if (swipeFingerCount == 3) {
                            // Determine horizontal vs vertical.
                            boolean horizontal = Math.abs(dx) > Math.abs(dy);
                            TapGesture req;
                            if (horizontal) {
                                req = dx < 0 ? TapGesture.THREE_LEFT : TapGesture.THREE_RIGHT;
                            } else {
                                req = dy < 0 ? TapGesture.THREE_UP : TapGesture.THREE_DOWN;
                            }
                            dispatcher.sendGesture(req);
                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            return;
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    // Holds or releases the left button.
    public final void setDragLocked(boolean on) {
        // Only bit 1 changes, so other touch-held buttons keep their state; updateCursor reports
        // the result immediately.
        pressedButtons = on
                ? pressedButtons | 1
                : pressedButtons & ~1;
        updateCursor();
    }

    // Sends |steps| wheel clicks, horizontal or vertical.
    public final void scrollSteps(int steps, boolean horizontal) {
        // Each repeat sends one press/release through dispatchPointerButtons. steps = -3 without
        // natural scroll sends button 8 three times, natural scroll turns that into 16, and zero
        // steps sends nothing.
        int dir = naturalScroll ? -1 : 1;
        int repeats = Math.abs(steps);
        for (int i = 0; i < repeats; i++) {
            boolean positive = steps * dir > 0;
            int button;
            if (horizontal) {
                button = positive ? 64 : 32;
            } else {
                button = positive ? 16 : 8;
            }
            dispatchPointerButtons(button);
        }
    }

    /**
     * Accumulates scroll deltas and sends one wheel click for each full step;
     * higher sensitivity means smaller steps.
     *
     * @param dx horizontal scroll delta
     * @param dy vertical scroll delta
     */
    public final void scrollBy(float dx, float dy) {
        float baseThreshold = WHEEL_STEP_DP / Math.max(sensitivity, 0.1f);
        remainderX += dx;
        remainderY += dy;
        float dir = naturalScroll ? -1f : 1f;
        // Each loop sends one click per whole step and keeps the signed leftover. With a 1.6 step,
        // remainderY 5 sends three clicks and leaves 0.2. A positive remainder sends 8 without
        // natural scroll and 16 with it.
        while (Math.abs(remainderY) >= baseThreshold) {
            boolean pos = remainderY * dir < 0;
            dispatchPointerButtons(pos ? 16 : 8);
            remainderY -= Math.signum(remainderY) * baseThreshold;
        }
        // Horizontal works the same way with buttons 32 and 64, and runs after all vertical clicks
        // are sent.
        while (Math.abs(remainderX) >= baseThreshold) {
            boolean pos = remainderX * dir < 0;
            dispatchPointerButtons(pos ? 64 : 32);
            remainderX -= Math.signum(remainderX) * baseThreshold;
        }
    }

    // Reports the cursor position with the held buttons and requests a redraw.
    public final void updateCursor() {
        KeyValue pt = pointerController.getPosition();
        float cx = ((Number) pt.key).floatValue();
        float cy = ((Number) pt.value).floatValue();
        int held = pressedButtons | hoverButtons;
        inputDispatcher.sendPointer((int) cx, (int) cy, held);
        inputDispatcher.session.surface.requestRender();
    }

    /**
     * Drops the gesture in progress: the fling and the long-press timer stop, held buttons are
     * released with one last report, and the state returns to IDLE.
     */
    public final void reset() {
        cancelFrameCallback();
        view.removeCallbacks(pressRunnable);
        if (pressedButtons != 0 || hoverButtons != 0) {
            pressedButtons = 0;
            hoverButtons = 0;
            updateCursor();
        }
        state = GestureState.IDLE;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The long-press timer that a first finger down starts (350 ms without passing the slop). On
     * the touchpad the press holds button 1 and the finger drags; in direct mode it is a right
     * click at the touch point.
     */
    public final void onLongPress() {
        if (state != GestureState.ONE) {
            return;
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        if (pointerMode == TouchMode.DIRECT) {
            KeyValue startPt = pointerController.toRemote(touchStartX, touchStartY);
            pointerController.moveTo(((Number) startPt.key).floatValue(), ((Number) startPt.value).floatValue());
            dispatchPointerButtons(inputDispatcher.secondaryButtonMask());
            state = GestureState.DONE;
            return;
        }
        state = GestureState.DRAG;
        pressedButtons |= 1;
        updateCursor();
    }

    // Removes the pending Choreographer frame callback.
    public final void cancelFrameCallback() {
        // The flag is cleared whether or not a callback is actually pending.
        frameCallbackPosted = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    /**
     * Translates an Android axis scroll event into scroll steps.
     *
     * <p>Events within 250 ms of the previous one average their speed with the
     * smoothed speed; a longer pause resets it to zero. The smoothed speed gives a
     * multiplier in [1.0, 1.0 + {@value #SCROLL_AXIS_ACCEL}] using the
     * {@value #SCROLL_AXIS_DIVISOR} normalisation divisor.
     */
    public final void handleAxisScroll(MotionEvent ev) {
        float vscroll = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
        float hscroll = ev.getAxisValue(MotionEvent.AXIS_HSCROLL);
        // Events with no scroll on either axis return before the timing state is touched, so they
        // do not affect smoothing.
        if (vscroll == 0f && hscroll == 0f) return;

        // dt must be computed before lastScrollEventTime is overwritten.
        long dt = ev.getEventTime() - lastScrollEventTime;
        lastScrollEventTime = ev.getEventTime();

        // Event speed in scroll units per second.
        float eventSpeed = (Math.abs(vscroll) + Math.abs(hscroll)) * 1000f
                / Math.max(dt, 8L);
        float speed = 0f;
        // After a pause longer than 250 ms the speed drops to 0 instead of averaging, so the first
        // event of a burst gets multiplier 1.
        if (dt <= 250L) {
            speed = (smoothedScrollSpeed + eventSpeed) / 2f;
        }
        smoothedScrollSpeed = speed;

        // A smoothed speed of 20 and an event speed of 62.5 average to 41.25, which saturates the
        // ramp at 1 and gives accel 2.5; a speed of 10 gives 1.75.
        float accel = Math.min(speed / SCROLL_AXIS_DIVISOR, 1f) * SCROLL_AXIS_ACCEL + 1f;

        // SDK-reported sensitivity from ViewConfiguration, multiplied by accel.
        float dx = -hscroll * horizontalScrollScale * accel;
        // The horizontal axis value is negated and the vertical one is not, before both reach
        // scrollBy in dp.
        float dy = vscroll * verticalScrollScale * accel;
        scrollBy(dx, dy);
    }
}
