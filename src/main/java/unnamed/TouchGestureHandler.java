/*
 * Turns Android touch, hover, mouse-button and wheel events into pointer reports for a remote
 * screen. Each report reads the position from ViewportState and sends it through KeyEventSink with
 * the bits of buttonState and keyboardModifiers OR-ed together. onTouchMove drives a state machine
 * on gestureState that leads from a pending touch into relative or absolute moves, two-finger
 * scroll, pinch zoom or multi-finger swipes. onGenericMotion handles hover, button and wheel
 * events. Fractional wheel and scroll input is kept in remainder fields so only whole steps become
 * button clicks, and reset cancels pending callbacks and releases held bits.
 */
package unnamed;

import android.view.Choreographer;
import android.view.HapticFeedbackConstants;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.ArrayList;

public final class TouchGestureHandler {
    public final RemoteScreenView view;
    public final ViewportState cursorController;
    public final KeyEventSink renderer;
    /**
     * Android button bits, sent OR-ed with keyboardModifiers in every report.
     */
    public int buttonState;
    /**
     * Assigned from mapButtonState on mouse button events and cleared by reset.
     */
    public int keyboardModifiers;
    public TouchMode inputMode;
    public float scaleSensitivity;
    /**
     * Unsent fractions of a wheel step, carried from one ACTION_SCROLL event to the next.
     */
    public float wheelRemainderX;
    public float wheelRemainderY;
    public final float density;
    public final float touchSlop;
    public GestureState gestureState;
    public int pointerId;
    /**
     * Starts as NaN, which makes the two-finger pending case skip its one-finger slop test.
     */
    public float downX;
    public float downY;
    public float gestureStartX;
    public float gestureStartY;
    public int gesturePointerCount;
    public long gestureStartTime;
    public long lastEventTime;
    /**
     * Zoom and finger distance captured when a pinch starts; later spans scale the zoom by span /
     * pinchSpan.
     */
    public float pinchBaseScale;
    public float pinchSpan;
    public float scrollStartX;
    public float scrollStartY;
    public float scrollLastX;
    public float scrollLastY;
    /**
     * Scroll distance that scrollByDelta has not yet turned into wheel clicks.
     */
    public float scrollAccumX;
    public float scrollAccumY;
    public boolean frameCallbackPending;
    public boolean isDirectionReversed;
    public VelocityTracker velocityTracker;
    public final LongPressTask longPressRunnable;
    public long pressStartTime;
    public float touchStartX;
    public float touchStartY;
    public float lastTapX;
    public float lastTapY;
    public long lastTapTime;
    public float lastDragX;
    public float lastDragY;
    public float lastDragPointX;
    public float lastDragPointY;
    public boolean isDragging;
    public final FrameCallbackTask frameCallback;

    public TouchGestureHandler(RemoteScreenView view, ViewportState cursorController, KeyEventSink renderer) {
        this.view = view;
        this.cursorController = cursorController;
        this.renderer = renderer;
        this.inputMode = TouchMode.TRACKPAD;
        this.scaleSensitivity = 1.0F;
        this.density = view.getResources().getDisplayMetrics().density;
        this.touchSlop = (float)ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.gestureState = GestureState.IDLE;
        this.pinchBaseScale = 1.0F;
        this.lastTapTime = -4611686018427387904L;
        this.downX = Float.NaN;
        this.downY = Float.NaN;
        // Kept as one instance because removeCallbacks in onTouchMove and reset must receive the
        // same object that was posted.
        this.longPressRunnable = new LongPressTask(this, (byte) 23);
        // Kept so cancelFrameCallback removes the same object that was registered with the
        // Choreographer.
        this.frameCallback = new FrameCallbackTask(this, (byte) 1);
    }

    /**
     * Collects getX for each index that kt.d0(0, min(count, 2)) yields and returns dm.v0 of that
     * list as a float. The min caps the bound at 2, so extra fingers are left out.
     */
    public static float averageXOfFirstTwo(MotionEvent event) {
        lh0 indices = kt.d0(0, Math.min(event.getPointerCount(), 2));
        ArrayList values = new ArrayList<>(em.r0(indices));
        mh0 iterator = (mh0) indices.iterator();

        while (iterator.g) {
            values.add(Float.valueOf(event.getX(iterator.nextInt())));
        }

        return (float) dm.v0(values);
    }

    /**
     * Same as averageXOfFirstTwo, reading getY.
     */
    public static float averageYOfFirstTwo(MotionEvent event) {
        lh0 indices = kt.d0(0, Math.min(event.getPointerCount(), 2));
        ArrayList values = new ArrayList<>(em.r0(indices));
        mh0 iterator = (mh0) indices.iterator();

        while (iterator.g) {
            values.add(Float.valueOf(event.getY(iterator.nextInt())));
        }

        return (float) dm.v0(values);
    }

    /**
     * Like averageXOfFirstTwo, but the bound is the full pointer count, so every finger adds a
     * value.
     */
    public static float averageXOfAll(MotionEvent event) {
        lh0 indices = kt.d0(0, event.getPointerCount());
        ArrayList values = new ArrayList<>(em.r0(indices));
        mh0 iterator = (mh0) indices.iterator();

        while (iterator.g) {
            values.add(Float.valueOf(event.getX(iterator.nextInt())));
        }

        return (float) dm.v0(values);
    }

    /**
     * Same as averageXOfAll, reading getY.
     */
    public static float averageYOfAll(MotionEvent event) {
        lh0 indices = kt.d0(0, event.getPointerCount());
        ArrayList values = new ArrayList<>(em.r0(indices));
        mh0 iterator = (mh0) indices.iterator();

        while (iterator.g) {
            values.add(Float.valueOf(event.getY(iterator.nextInt())));
        }

        return (float) dm.v0(values);
    }

    /**
     * Fingers at (0,0) and (30,40) give 50; fewer than two pointers give 0.
     */
    public static float pointerDistance(MotionEvent event) {
        return event.getPointerCount() < 2 ? 0.0F : (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    // Sends the given button bits as a press immediately followed by a release.
    public void sendMouseEvent(int buttonMask) {
        m51 coords = this.cursorController.getScrollPosition();
        float scrollX = ((Number) coords.b).floatValue();
        float scrollY = ((Number) coords.f).floatValue();
        // Held buttons and modifiers stay set in both reports, so only buttonMask is pulsed.
        int state = this.buttonState | this.keyboardModifiers;
        // The cast truncates toward zero, e.g. 10.9 becomes 10.
        int xInt = (int) scrollX;
        int yInt = (int) scrollY;
        this.renderer.sendMouse(xInt, yInt, state | buttonMask);
        this.renderer.sendMouse(xInt, yInt, state);
    }

    /**
     * Builds a remote mask with OR, so several held buttons merge. Primary adds 1, while secondary
     * and stylus primary add whatever getModifiers returns. Tertiary and stylus secondary add 4
     * when the session stream exists and has hpEnabled, otherwise 2.
     */
    public int mapButtonState(int buttonState) {
        int result = 0;
        KeyEventSink renderer = this.renderer;
        if ((buttonState & MotionEvent.BUTTON_PRIMARY) != 0) {
            result |= 1;
        }
        if ((buttonState & MotionEvent.BUTTON_SECONDARY) != 0) {
            result |= renderer.getModifiers();
        }
        if ((buttonState & MotionEvent.BUTTON_TERTIARY) != 0) {
            VncClient vnc = renderer.session.stream;
            result |= vnc != null && vnc.hpEnabled ? 4 : 2;
        }
        if ((buttonState & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0) {
            result |= renderer.getModifiers();
        }
        if ((buttonState & MotionEvent.BUTTON_STYLUS_SECONDARY) != 0) {
            VncClient vnc = renderer.session.stream;
            result |= vnc != null && vnc.hpEnabled ? 4 : 2;
        }
        return result;
    }

    public boolean onGenericMotion(MotionEvent event) {
        // Events from non-pointer sources return false, leaving them unconsumed.
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }

        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_HOVER_ENTER: {
                float newX = event.getX();
                float newY = event.getY();
                ViewportState cc = this.cursorController;
                // Hover maps view coordinates to page coordinates, moves the position there
                // absolutely and reports it with the current bits.
                m51 coords = cc.toPageCoordinates(newX, newY);
                float x = ((Number) coords.b).floatValue();
                float y = ((Number) coords.f).floatValue();
                cc.scrollTo(x, y);
                sendCursorState();
                return true;
            }
            case MotionEvent.ACTION_BUTTON_PRESS:
            case MotionEvent.ACTION_BUTTON_RELEASE:
                // Recomputed from the whole button state on each press or release, so a release
                // clears its bit with no separate tracking.
                keyboardModifiers = mapButtonState(event.getButtonState());
                sendCursorState();
                return true;
            case MotionEvent.ACTION_SCROLL: {
                float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                // Axis values are scaled and accumulated; at sensitivity 1, three events of 0.4
                // reach 1.2, which sends one click with mask 8 and keeps 0.2.
                wheelRemainderY += vScroll * scaleSensitivity;
                float hScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
                wheelRemainderX += hScroll * scaleSensitivity;

                // Whole wheel steps are sent as button clicks: 8/16 vertical, 32/64 horizontal.
                while (Math.abs(wheelRemainderY) >= 1.0F) {
                    sendMouseEvent(wheelRemainderY > 0 ? (1 << 3) : (1 << 4));
                    // Subtracting the sign moves the remainder one step toward zero, so the loop
                    // stops below magnitude 1 and keeps the fraction.
                    wheelRemainderY -= Math.signum(wheelRemainderY);
                }
                while (Math.abs(wheelRemainderX) >= 1.0F) {
                    sendMouseEvent(wheelRemainderX > 0 ? (1 << 6) : (1 << 5));
                    wheelRemainderX -= Math.signum(wheelRemainderX);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Velocities come from the movements the caller has added to tracker.
     */
    public void onTouchMove(MotionEvent event, VelocityTracker tracker) {
        float slop = this.touchSlop;
        float density = this.density;
        ViewportState cc = this.cursorController;

        // Cases follow the ordinals of GestureState.
        switch (gestureState.ordinal()) {
            case 1: {
                // Nothing moves until the finger leaves the slop circle around touchStart, and
                // crossing it cancels the pending long press.
                float moveX = event.getX() - touchStartX;
                float moveY = event.getY() - touchStartY;
                float moveDist = (float) Math.hypot(moveX, moveY);
                if (moveDist > slop) {
                    view.removeCallbacks(longPressRunnable);
                    // DIRECT mode jumps the position to where the finger went down and presses
                    // primary before dragging; other modes move relatively.
                    if (inputMode == TouchMode.DIRECT) {
                        m51 coords = cc.toPageCoordinates(touchStartX, touchStartY);
                        float x = ((Number) coords.b).floatValue();
                        float y = ((Number) coords.f).floatValue();
                        cc.scrollTo(x, y);
                        buttonState = MotionEvent.BUTTON_PRIMARY;
                        sendCursorState();
                        gestureState = GestureState.DIRECT_DRAG;
                    } else {
                        gestureState = GestureState.MOVE;
                    }
                    // Measuring from touchStart keeps the distance already travelled, and the
                    // recursive call handles this same event under the new state.
                    lastDragPointX = touchStartX;
                    lastDragPointY = touchStartY;
                    onTouchMove(event, tracker);
                }
                break;
            }

            case 2: {
                // Speed in dp/s adds up to 2.2 extra gain: 900 dp/s gives gain 2, and from 1980
                // dp/s on the gain stays at 3.2.
                tracker.computeCurrentVelocity(1000);
                float velocity = (float) Math.hypot(tracker.getXVelocity(), tracker.getYVelocity()) / density;
                float baseGain = 1.0F;
                float acceleration = Math.min(velocity / 900.0F, 2.2F);
                float gain = baseGain + acceleration;
                float zoom = cc.getScaledZoom();
                // Dividing by zoom makes the same swipe move less in page units when zoomed in.
                float deltaX = (event.getX() - lastDragPointX) / zoom * gain;
                float deltaY = (event.getY() - lastDragPointY) / zoom * gain;
                cc.scrollBy(deltaX, deltaY);
                lastDragPointX = event.getX();
                lastDragPointY = event.getY();
                sendCursorState();
                break;
            }

            case 3: {
                float zoom = cc.getScaledZoom();
                // Relative move with no acceleration.
                float deltaX = (event.getX() - lastDragPointX) / zoom;
                float deltaY = (event.getY() - lastDragPointY) / zoom;
                cc.scrollBy(deltaX, deltaY);
                lastDragPointX = event.getX();
                lastDragPointY = event.getY();
                sendCursorState();
                break;
            }

            case 4: {
                // Absolute move: the position follows the finger in page coordinates.
                m51 coords = cc.toPageCoordinates(event.getX(), event.getY());
                float x = ((Number) coords.b).floatValue();
                float y = ((Number) coords.f).floatValue();
                cc.scrollTo(x, y);
                sendCursorState();
                break;
            }

            case 5: {
                // With two fingers, the first test that passes wins. A span change beyond max(2 ×
                // slop, 28 dp) starts a pinch; otherwise a midpoint shift beyond slop starts a
                // scroll. At density 2 and slop 16, the span must change by more than 56 px.
                if (event.getPointerCount() >= 2) {
                    float span = pointerDistance(event);
                    float centerDx = averageXOfFirstTwo(event) - scrollStartX;
                    float centerDy = averageYOfFirstTwo(event) - scrollStartY;
                    float centerDist = (float) Math.hypot(centerDx, centerDy);
                    float spanDelta = Math.abs(span - pinchSpan);

                    if (spanDelta > Math.max(2.0F * slop, 28.0F * density)) {
                        gestureState = GestureState.PINCH;
                        float zoom;
                        synchronized (cc.lock) {
                            zoom = cc.zoom;
                        }
                        // Resetting pinchSpan to the current span makes the zoom ratio start at 1
                        // from this event.
                        pinchBaseScale = zoom;
                        pinchSpan = span;
                    } else if (centerDist > slop) {
                        gestureState = GestureState.SCROLL;
                        // Clearing the accumulators and restarting from the current midpoint keeps
                        // the slop distance from being scrolled.
                        scrollAccumX = 0.0F;
                        scrollAccumY = 0.0F;
                        scrollLastX = averageXOfFirstTwo(event);
                        scrollLastY = averageYOfFirstTwo(event);
                    }
                } else if (!Float.isNaN(downX) && (float) Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    gestureState = GestureState.DONE;
                }
                break;
            }

            case 6: {
                if (event.getPointerCount() >= 2) {
                    int pointerId = event.getPointerId(0);
                    // The boost uses pointer 0's speed in dp/s and is capped at 3.5; 400 dp/s
                    // gives 1.5.
                    tracker.computeCurrentVelocity(1000);
                    float velX = (float) tracker.getXVelocity(pointerId) / density;
                    float velY = (float) tracker.getYVelocity(pointerId) / density;
                    float speed = (float) Math.hypot(velX, velY);
                    float boost = 1.0F + Math.min(speed / 800.0F, 2.5F);

                    float centerX = averageXOfFirstTwo(event);
                    float centerY = averageYOfFirstTwo(event);
                    // Midpoint motion becomes dp times boost, and scrollByDelta turns it into
                    // wheel clicks.
                    float dx = (centerX - scrollLastX) / density * boost;
                    float dy = (centerY - scrollLastY) / density * boost;

                    scrollByDelta(dx, dy);
                    scrollLastX = centerX;
                    scrollLastY = centerY;
                }
                break;
            }

            case 7: {
                // A span of zero or less is skipped so it is never the divisor; base 2.0 with the
                // span grown from 200 to 300 sets zoom 3.0.
                if (event.getPointerCount() >= 2 && !(pinchSpan <= 0.0F)) {
                    float span = pointerDistance(event);
                    float newScale = pinchBaseScale * span / pinchSpan;
                    cc.setZoom(newScale);
                    renderer.session.surfaceView.requestRender();
                }
                break;
            }

            case 8: {
                // Acts only while the finger count matches the count the gesture began with, and
                // the all-finger midpoint must move at least 40 dp.
                if (event.getPointerCount() == gesturePointerCount) {
                    float dx = averageXOfAll(event) - gestureStartX;
                    float dy = averageYOfAll(event) - gestureStartY;
                    if (!((float) Math.hypot(dx, dy) < density * 40.0F)) {
                        gestureState = GestureState.DONE;
                        // Only a three-finger swipe sends a gesture, picked by the larger axis;
                        // when |dx| equals |dy| the vertical branch wins.
                        if (gesturePointerCount == 3) {
                            TapGesture swipeGesture;
                            if (Math.abs(dx) > Math.abs(dy)) {
                                swipeGesture = dx < 0 ? TapGesture.THREE_LEFT : TapGesture.THREE_RIGHT;
                            } else {
                                swipeGesture = dy < 0 ? TapGesture.THREE_UP : TapGesture.THREE_DOWN;
                            }
                            renderer.sendGesture(swipeGesture);
                            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    public void reset() {
        cancelFrameCallback();
        view.removeCallbacks(longPressRunnable);
        // A release is sent only when some bit was held, so an idle reset sends nothing.
        if (buttonState != 0 || keyboardModifiers != 0) {
            buttonState = 0;
            keyboardModifiers = 0;
            sendCursorState();
        }
        gestureState = GestureState.IDLE;
    }

    /**
     * Changes only the primary bit, leaves the other buttons alone, then reports.
     */
    public void setPrimaryPressed(boolean pressed) {
        if (pressed) {
            buttonState |= MotionEvent.BUTTON_PRIMARY;
        } else {
            buttonState &= ~MotionEvent.BUTTON_PRIMARY;
        }
        sendCursorState();
    }

    /**
     * Sends |steps| clicks, with direction taken from the sign of steps and flipped when
     * isDirectionReversed; vertical, not reversed, steps -2 sends two clicks with mask 8.
     */
    public void scrollByWheelSteps(int steps, boolean horizontal) {
        int sign = isDirectionReversed ? -1 : 1;
        int count = Math.abs(steps);

        for (int i = 0; i < count; i++) {
            boolean positive = steps * sign > 0;
            int mask;
            if (horizontal) {
                mask = positive ? (1 << 6) : (1 << 5);
            } else {
                mask = positive ? (1 << 4) : (1 << 3);
            }
            sendMouseEvent(mask);
        }
    }

    public void scrollByDelta(float deltaX, float deltaY) {
        // One click is sent per 3.2 / sensitivity units. Clamping sensitivity at 0.1 caps the
        // threshold at 32. At sensitivity 1, 7 units give two clicks and leave 0.6.
        float gain = 3.2F / Math.max(scaleSensitivity, 0.1F);
        scrollAccumX += deltaX;
        scrollAccumY += deltaY;
        float direction = isDirectionReversed ? -1.0F : 1.0F;

        while (Math.abs(scrollAccumY) >= gain) {
            float v = scrollAccumY * direction;
            // After the direction flip, negative vertical distance sends 16 and positive sends 8;
            // horizontally, negative sends 64 and positive sends 32.
            int mask = v < 0 ? (1 << 4) : (1 << 3);
            sendMouseEvent(mask);
            // The unflipped sign pulls the remainder one threshold toward zero, so partial
            // distance carries over to the next call.
            scrollAccumY -= gain * Math.signum(scrollAccumY);
        }

        while (Math.abs(scrollAccumX) >= gain) {
            float h = scrollAccumX * direction;
            int mask = h < 0 ? (1 << 6) : (1 << 5);
            sendMouseEvent(mask);
            scrollAccumX -= gain * Math.signum(scrollAccumX);
        }
    }

    /**
     * Reports the position, truncated to int, with every held bit, then requests a redraw.
     */
    public void sendCursorState() {
        m51 coords = this.cursorController.getScrollPosition();
        float newX = ((Number) coords.b).floatValue();
        float newY = ((Number) coords.f).floatValue();
        int localModifiers = keyboardModifiers;
        int localButton = buttonState;
        int state = localButton | localModifiers;
        this.renderer.sendMouse((int) newX, (int) newY, state);
        this.renderer.session.surfaceView.requestRender();
    }

    /**
     * Removing a frame callback that is not posted has no effect, so this is harmless when nothing
     * is pending.
     */
    public void cancelFrameCallback() {
        frameCallbackPending = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }
}
