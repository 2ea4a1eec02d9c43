/*
 * Renders a remote screen in a GL surface and turns Android key, touch, stylus, mouse,
 * captured-pointer and IME input into calls on the attached handlers. Key events go first to
 * RemoteInput when they come from D-pad style devices (menu, arrows, enter, page keys), then to
 * KeyboardInput, then to the framework. Touch events drive the gesture fields of
 * TouchpadGestureHandler directly from onTouchEvent, while generic, hover and captured motion are
 * delegated to it. The inputBlocked Task is read first on every input path, so it must be set
 * before any event arrives. Size and pointer-capture changes are reported through optional
 * callbacks, and surface creation asks for a preferred frame rate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;

/**
 * The handler fields start null and are filled through the setters; every input method checks them
 * for null except inputBlocked, which is dereferenced unconditionally.
 */
public final class RemoteScreenView extends GLSurfaceView {
  /**
   * Gate read on every input path; when its get() yields true, key events fall through to the
   * framework and motion events are swallowed.
   */
  public Task inputBlocked;

  public StateObserver onPointerCaptureChange;

  public Function2 onSize;

  public KeyboardInput keyboard;

  public TouchpadGestureHandler touch;

  public RemoteInput remote;

  @Override
  public final boolean dispatchKeyEventPreIme(KeyEvent event) {
    // Ctrl+Alt on a key-down escapes pointer capture; this runs before the blocked check so a
    // captured mouse can always be released.
    if ((this.hasPointerCapture() && event.getAction() == KeyEvent.ACTION_DOWN) && (event.isCtrlPressed() && event.isAltPressed())) {
      this.releasePointerCapture();
    }
    if ((Boolean) this.inputBlocked.invoke()) {
      return super.dispatchKeyEventPreIme(event);
    }
    // Remote handling is optional; with no RemoteInput attached every key goes straight to the
    // keyboard handler and then the framework.
    RemoteInput h = this.remote;
    if (h != null) {
      Runnable pressRunnable = h.pressCallback;
      LinkedHashMap heldArrows = h.heldKeys;
      View view = h.view;
      TouchpadGestureHandler touchHandler = h.touchHandler;
      // D-pad events, or events from devices without an alphabetic keyboard, are treated as remote input
      boolean remoteKeyEvent;
      // Virtual keyboard events count only when they carry the D-pad source; for real devices
      // anything that is not a full alphabetic keyboard is treated as a remote, and an event with
      // no device is not.
      if (event.getDeviceId() == KeyCharacterMap.VIRTUAL_KEYBOARD) {
        remoteKeyEvent = event.isFromSource(InputDevice.SOURCE_DPAD);
      } else {
        InputDevice device = event.getDevice();
        remoteKeyEvent = device != null && device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_ALPHABETIC;
      }
      if (remoteKeyEvent) {
        boolean down;
        int kc = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          down = true;
        } else {
          down = false;
        }
        // ACTION_MULTIPLE events skip the remote branch entirely and reach the keyboard handler
        // below.
        if (event.getAction() != KeyEvent.ACTION_MULTIPLE) {
          // Menu toggles the settings view on the first key-down only; key-ups and repeats are
          // still consumed so the framework never sees Menu.
          if (kc == KeyEvent.KEYCODE_MENU) {
            if (down && event.getRepeatCount() == 0) {
              SessionController sc = h.clickHandler.session;
              SessionState model = sc.sessionState;
              // When settings are already open, focus returns to the surface; otherwise pointer
              // input is reset and focus is cleared before settings are shown, so no button stays
              // pressed behind the settings view.
              if ((Boolean) model.settingsOpen.getValue()) {
                sc.surface.requestFocus();
              } else {
                sc.pointerInput.reset();
                model.inputFocused.setValue(Boolean.FALSE);
                model.settingsOpen.setValue(Boolean.TRUE);
              }
            }
            return true;
          }
          if (RemoteInput.ARROW_KEYS.contains(kc)) {
            // In ARROWS mode arrows are forwarded as key presses, with the repeat count, to the
            // remote side instead of moving the cursor.
            if (h.mode == RemoteKeyMode.ARROWS) {
              int repeat = event.getRepeatCount();
              int sym;
              // Each D-pad keycode is mapped to the value passed to sendKey; RIGHT, and any other
              // arrow keycode in ARROW_KEYS, falls to the default.
              switch(kc) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                  sym = 65361;
                  break;
                case KeyEvent.KEYCODE_DPAD_UP:
                  sym = 65362;
                  break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                  sym = 65364;
                  break;
                default:
                  sym = 65363;
              }
              h.sendKey(sym, repeat, down);
              return true;
            }
            if (down) {
              // Only the first down of a key not already held starts a step; repeats and
              // duplicates are consumed without moving, and heldArrows keeps the press time for
              // the frame callback.
              if (event.getRepeatCount() == 0 && !heldArrows.containsKey(kc)) {
                heldArrows.put(kc, SystemClock.uptimeMillis());
                // An arrow pressed while Enter is still held, before its long-press fires, turns
                // the press into a drag in POINTER mode: the long-press timer is cancelled and the
                // handler is locked into dragging.
                if (h.longPressPending && !h.dragLocked && !h.longPressHandled && h.mode == RemoteKeyMode.POINTER) {
                  h.dragLocked = true;
                  view.removeCallbacks(pressRunnable);
                  touchHandler.setDragLocked(true);
                }
                // Step is 6 dp divided by the cursor scale, clamped at 0.05 so tiny scales cannot
                // blow up the step. Example: density 2 gives 12 px; scale 0.5 gives 24; scale 0.01
                // is clamped to 0.05, giving 240.
                float step = 6.0F * view.getResources().getDisplayMetrics().density;
                float scale = h.cursor.getScale();
                float stepScaled = step / (scale < 0.05F ? 0.05F : scale);
                KeyValue d = RemoteInput.deltaFor(kc);
                float dx = ((Number) d.key).floatValue();
                float dy = ((Number) d.value).floatValue();
                // In SCROLL mode the delta components are used as scroll step counts, vertical
                // first, horizontal only when non-zero, rather than as a cursor offset.
                if (h.mode == RemoteKeyMode.SCROLL) {
                  touchHandler.scrollSteps((int) dy, false);
                  if (dx != 0.0F) {
                    touchHandler.scrollSteps((int) dx, true);
                  }
                } else {
                  touchHandler.pointerController.moveBy(dx * stepScaled, dy * stepScaled);
                  touchHandler.updateCursor();
                }
                // frameScheduled keeps a single Choreographer callback in flight however many
                // arrows are held; lastFrameTime is reset to 0 so the callback starts from a fresh
                // time base.
                if (!h.frameScheduled) {
                  h.frameScheduled = true;
                  h.lastFrameTime = 0L;
                  Choreographer.getInstance().postFrameCallback(h.frameCallback);
                }
                return true;
              }
              return true;
            }
            // On key-up the press time is dropped; remove is called with a boxed Integer so it
            // removes by key.
            heldArrows.remove(Integer.valueOf(kc));
            return true;
          }
          if (RemoteInput.ENTER_KEYS.contains(kc)) {
            // In ARROWS mode Enter is sent as a single key press and release; repeated downs are
            // swallowed.
            if (h.mode == RemoteKeyMode.ARROWS) {
              if (event.getRepeatCount() == 0) {
                h.sendKey(65293, 0, down);
                return true;
              }
              return true;
            }
            // A first Enter down arms a 550 ms long-press timer and clears the handled and drag
            // flags from any earlier press; repeats are consumed.
            if (down) {
              if (event.getRepeatCount() == 0) {
                h.longPressPending = true;
                SystemClock.uptimeMillis();
                h.longPressHandled = false;
                h.dragLocked = false;
                view.postDelayed(pressRunnable, 550L);
                return true;
              }
              return true;
            }
            // On release the timer is cancelled. A drag started by an arrow is released;
            // otherwise, if the long-press never fired, the press becomes a click with button mask
            // 1. If it fired, the release does nothing more.
            if (h.longPressPending) {
              h.longPressPending = false;
              view.removeCallbacks(pressRunnable);
              if (h.dragLocked) {
                h.dragLocked = false;
                touchHandler.setDragLocked(false);
                return true;
              }
              if (!h.longPressHandled) {
                touchHandler.dispatchPointerButtons(1);
                return true;
              }
            }
            return true;
          }
          // Channel and page keys scroll three steps per key-down, up negative and down positive;
          // their key-ups are consumed as well.
          if (kc == KeyEvent.KEYCODE_CHANNEL_UP || kc == KeyEvent.KEYCODE_PAGE_UP) {
            if (down) {
              touchHandler.scrollSteps(-3, false);
              return true;
            }
            return true;
          }
          if (kc == KeyEvent.KEYCODE_CHANNEL_DOWN || kc == KeyEvent.KEYCODE_PAGE_DOWN) {
            if (down) {
              touchHandler.scrollSteps(3, false);
              return true;
            }
            return true;
          }
        }
      }
    }
    // Anything not consumed above, including all keys from alphabetic keyboards, is offered to the
    // keyboard handler before the framework.
    KeyboardInput k = this.keyboard;
    if (k != null && k.handleKeyEvent(event)) {
      return true;
    }
    return super.dispatchKeyEventPreIme(event);
  }

  public final Task getInputBlocked() {
    return inputBlocked;
  }

  public final KeyboardInput getKeyboard() {
    return keyboard;
  }

  public final StateObserver getOnPointerCaptureChange() {
    return onPointerCaptureChange;
  }

  public final Function2 getOnSize() {
    return onSize;
  }

  public final RemoteInput getRemote() {
    return remote;
  }

  public final TouchpadGestureHandler getTouch() {
    return touch;
  }

  /**
   * Captured pointer events carry relative motion; only relative-mouse events are handled, and
   * only down, up, move, scroll and button press or release actions, while other actions return
   * false.
   */
  @Override
  public final boolean onCapturedPointerEvent(MotionEvent event) {
    if ((Boolean) this.inputBlocked.invoke()) {
      return true;
    }
    TouchpadGestureHandler h = this.touch;
    if (h == null) {
      return super.onCapturedPointerEvent(event);
    }
    CursorState cursor = h.pointerController;
    if (!event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)) {
      return false;
    }
    int actionMasked = event.getActionMasked();
    if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_MOVE) {
      if (actionMasked == MotionEvent.ACTION_SCROLL) {
        h.handleAxisScroll(event);
        return true;
      }
      if (actionMasked != MotionEvent.ACTION_BUTTON_PRESS && actionMasked != MotionEvent.ACTION_BUTTON_RELEASE) {
        return false;
      }
    }
    // Relative motion: add up the batched history samples
    float dx = event.getX();
    float dy = event.getY();
    int historySize = event.getHistorySize();
    for (int i = 0; i < historySize; i++) {
      dx += event.getHistoricalX(i);
      dy += event.getHistoricalY(i);
    }
    // The movement is divided by the cursor scale so one device pixel moves the same distance on
    // screen. Example: dx 10 at scale 2 moves the remote cursor by 5.
    float scale = cursor.getScale();
    if (dx != 0.0F || dy != 0.0F) {
      cursor.moveBy(dx / scale, dy / scale);
    }
    // Button state is refreshed on every accepted event, even with no movement, so press and
    // release actions update the remote buttons.
    h.hoverButtons = h.convertButtonState(event.getButtonState());
    h.updateCursor();
    return true;
  }

  /**
   * Reporting a text editor lets the soft keyboard attach to this view.
   */
  @Override
  public final boolean onCheckIsTextEditor() {
    return true;
  }

  /**
   * No IME connection is offered until a keyboard handler is set.
   */
  @Override
  public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    KeyboardInput k = this.keyboard;
    if (k == null) {
      return null;
    }
    // Multi-line text without suggestions, fullscreen extract UI or an enter action, so the IME
    // passes keystrokes through plainly and Enter arrives as a newline rather than an editor
    // action.
    outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_ENTER_ACTION;
    outAttrs.initialSelStart = 0;
    outAttrs.initialSelEnd = 0;
    return new KeyboardInputConnection(k, this);
  }

  @Override
  public final boolean onGenericMotionEvent(MotionEvent event) {
    // Blocked input is consumed here, not passed to super, so nothing else reacts to it.
    if ((Boolean) this.inputBlocked.invoke()) {
      return true;
    }
    TouchpadGestureHandler h = this.touch;
    if (h == null) {
      return super.onGenericMotionEvent(event);
    }
    return h.handleHoverEvent(event);
  }

  @Override
  public final boolean onHoverEvent(MotionEvent event) {
    // Hover uses the same handler as generic motion.
    if ((Boolean) this.inputBlocked.invoke()) {
      return true;
    }
    TouchpadGestureHandler h = this.touch;
    if (h == null) {
      return super.onHoverEvent(event);
    }
    return h.handleHoverEvent(event);
  }

  /**
   * Excludes two 32 dp wide strips from system back gestures, one at each side edge, vertically
   * centred and at most 200 dp tall. Example: density 2, height 1000 gives length 400, top 300,
   * rects x 0..64 and width-64..width.
   */
  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int height = bottom - top;
    int targetZonePx = (int) (200.0F * this.getResources().getDisplayMetrics().density);
    // A view shorter than the target zone gets exclusion strips the full view height, with top 0.
    int zoneLen = targetZonePx > height ? height : targetZonePx;
    int zoneTop = (height - zoneLen) / 2;
    int zoneWidth = (int) (32.0F * this.getResources().getDisplayMetrics().density);
    setSystemGestureExclusionRects(ArraysKt.toList(new Rect[]{ new Rect(0, zoneTop, zoneWidth, zoneTop + zoneLen), new Rect(right - left - zoneWidth, zoneTop, right - left, zoneTop + zoneLen) }));
  }

  /**
   * The listener is called after the framework updates its own capture state.
   */
  @Override
  public final void onPointerCaptureChange(boolean hasCapture) {
    super.onPointerCaptureChange(hasCapture);
    StateObserver o = this.onPointerCaptureChange;
    if (o != null) {
      o.invoke(hasCapture);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    Function2 cb = this.onSize;
    if (cb != null) {
      cb.invoke(w, h);
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Blocked touches are consumed so the framework does not treat them as clicks.
    if ((Boolean) this.inputBlocked.invoke()) {
      return true;
    }
    TouchpadGestureHandler h = this.touch;
    if (h == null) {
      return false;
    }
    float density = h.density;
    Runnable pressRunnable = h.pressRunnable;
    View view = h.view;
    SessionCallbacks inputDispatcher = h.inputDispatcher;
    CursorState cursor = h.pointerController;
    int toolType = event.getToolType(0);
    // Stylus and eraser position the remote cursor absolutely at the touch point and cancel any
    // running frame callback first.
    if (toolType == MotionEvent.TOOL_TYPE_STYLUS || toolType == MotionEvent.TOOL_TYPE_ERASER) {
      h.cancelFrameCallback();
      KeyValue r = cursor.toRemote(event.getX(), event.getY());
      cursor.moveTo(((Number) r.key).floatValue(), ((Number) r.value).floatValue());
      switch(event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          {
            h.updateCursor();
            // Stylus button mapping: the secondary or stylus-primary button gives primaryButton();
            // the tertiary or stylus-secondary button gives 4 when the session's rfbClient is
            // present with primary set, else 2; no button gives 1.
            h.pressedButtons = (event.getButtonState() & (MotionEvent.BUTTON_SECONDARY | MotionEvent.BUTTON_STYLUS_PRIMARY)) != 0 ? inputDispatcher.secondaryButtonMask() : (event.getButtonState() & (MotionEvent.BUTTON_TERTIARY | MotionEvent.BUTTON_STYLUS_SECONDARY)) != 0 ? ((inputDispatcher.session.rfbClient != null && inputDispatcher.session.rfbClient.hpEnabled) ? 4 : 2) : 1;
            h.updateCursor();
            // A plain contact (mask 1) calls releaseButton right after the cursor update sends the
            // press.
            if (h.pressedButtons == 1) {
              inputDispatcher.releaseButton();
            }
            return true;
          }
        case MotionEvent.ACTION_MOVE:
          {
            h.updateCursor();
            return true;
          }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          {
            h.pressedButtons = 0;
            h.updateCursor();
            return true;
          }
        default:
          {
            return true;
          }
      }
    } else {
      // Mouse input also uses absolute positioning; up and cancel always clear the buttons.
      if (event.isFromSource(InputDevice.SOURCE_MOUSE) || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
        KeyValue r = cursor.toRemote(event.getX(), event.getY());
        cursor.moveTo(((Number) r.key).floatValue(), ((Number) r.value).floatValue());
        int buttons = 0;
        if (event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
          buttons = h.convertButtonState(event.getButtonState());
          // A down with no reported buttons, as some devices send, is treated as the primary
          // button 1.
          if (buttons == 0 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            buttons = 1;
          }
        }
        h.hoverButtons = buttons;
        h.updateCursor();
        return true;
      }
      // The tracker is obtained lazily for each touch sequence and recycled and cleared on up or
      // cancel, so each sequence has its own tracker.
      VelocityTracker tracker = h.velocityTracker;
      if (tracker == null) {
        tracker = VelocityTracker.obtain();
        h.velocityTracker = tracker;
      }
      tracker.addMovement(event);
      switch(event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          {
            // A touch that lands while the frame callback is posted is remembered in hoverActive,
            // so a touch that only stops that motion does not turn into a click.
            h.hoverActive = h.frameCallbackPosted;
            h.cancelFrameCallback();
            // NaN marks the two-finger remaining-finger position as not yet recorded for this
            // sequence.
            h.tapDownX = Float.NaN;
            h.tapDownY = Float.NaN;
            h.state = GestureState.ONE;
            h.timestamp = event.getEventTime();
            h.touchStartX = event.getX();
            h.touchStartY = event.getY();
            h.lastX = event.getX();
            h.lastY = event.getY();
            // secondaryPointerId serves as the highest pointer count seen in the gesture; it
            // starts at 1 and pointer-down raises it.
            h.secondaryPointerId = 1;
            h.activePointerId = event.getPointerId(0);
            // Starts the 350 ms long-press timer; lifting or adding a finger removes it.
            view.postDelayed(pressRunnable, 350L);
            return true;
          }
        case MotionEvent.ACTION_POINTER_DOWN:
          {
            view.removeCallbacks(pressRunnable);
            h.secondaryPointerId = Math.max(h.secondaryPointerId, event.getPointerCount());
            // A gesture already dragging or finished ignores extra fingers, apart from the pointer
            // count recorded above.
            if (h.state == GestureState.DRAG || h.state == GestureState.DIRECT_DRAG || h.state == GestureState.DONE) {
              return true;
            }
            if (event.getPointerCount() == 2) {
              h.state = GestureState.TWO;
              h.lastTouchTime = event.getEventTime();
              // Two fingers record the start span and centroid used by the move handling, and
              // lastTouchTime marks when the second finger landed.
              h.pinchStartSpan = TouchpadGestureHandler.spanBetweenPointers(event);
              h.twoFingerStartX = TouchpadGestureHandler.averageX2PointersX(event);
              h.twoFingerStartY = TouchpadGestureHandler.average2PointersY(event);
              h.lastCentroidX = h.twoFingerStartX;
              h.lastCentroidY = h.twoFingerStartY;
              return true;
            }
            if (event.getPointerCount() >= 3) {
              // Three or more fingers switch to THREE only from ONE, TWO or THREE; from any other
              // state the gesture ends as DONE.
              h.state = (h.state == GestureState.TWO || h.state == GestureState.ONE || h.state == GestureState.THREE) ? GestureState.THREE : GestureState.DONE;
              h.swipeFingerCount = event.getPointerCount();
              h.swipeStartX = TouchpadGestureHandler.averageXAllPointersX(event);
              h.swipeStartY = TouchpadGestureHandler.averageYAllPointersY(event);
              return true;
            }
            return true;
          }
        case MotionEvent.ACTION_MOVE:
          {
            h.handleTouchEvent(event, tracker);
            return true;
          }
        case MotionEvent.ACTION_UP:
          {
            view.removeCallbacks(pressRunnable);
            // The tap tests below measure from the first finger down to the last finger up.
            long duration = event.getEventTime() - h.timestamp;
            switch(h.state.ordinal()) {
              case 1:
                // Single tap: under 300 ms, never more than one finger, not stopping a motion, and
                // at least 400 ms after the last gesture. In DIRECT mode the cursor jumps to the
                // tap point first; then button 1 is pressed and released.
                if (duration < 300L && h.secondaryPointerId == 1) {
                  long now = event.getEventTime();
                  if (!h.hoverActive && now - h.lastGestureTime >= 400L) {
                    if (h.pointerMode == TouchMode.DIRECT) {
                      KeyValue r = cursor.toRemote(event.getX(), event.getY());
                      cursor.moveTo(((Number) r.key).floatValue(), ((Number) r.value).floatValue());
                      h.updateCursor();
                    }
                    h.dispatchPointerButtons(1);
                    inputDispatcher.releaseButton();
                  }
                }
                break;
              case 8:
                // A multi-finger tap under 450 ms maps the highest finger count, 3 or 4, to a
                // gesture action; other counts do nothing.
                if (duration < 450L) {
                  switch(h.secondaryPointerId) {
                    case 3:
                      inputDispatcher.sendGesture(TapGesture.THREE_TAP);
                      break;
                    case 4:
                      inputDispatcher.sendGesture(TapGesture.FOUR_TAP);
                      break;
                    default:
                  }
                }
                break;
              case 3:
              case 4:
                // Ending a drag releases all buttons; a direct drag first moves the cursor to the
                // lift point.
                if (h.state == GestureState.DIRECT_DRAG) {
                  KeyValue r = cursor.toRemote(event.getX(), event.getY());
                  cursor.moveTo(((Number) r.key).floatValue(), ((Number) r.value).floatValue());
                }
                h.pressedButtons = 0;
                h.updateCursor();
                break;
              case 5:
                // Two-finger tap: exactly two fingers, under 350 ms, second finger within 150 ms
                // of the first. Example: first down at 0, second at 100, up at 300 qualifies. In
                // DIRECT mode it targets the recorded two-finger start centroid.
                if (h.secondaryPointerId == 2 && duration < 350L && h.lastTouchTime - h.timestamp < 150L) {
                  long now = event.getEventTime();
                  if (!h.hoverActive && now - h.lastGestureTime >= 400L) {
                    if (h.pointerMode == TouchMode.DIRECT) {
                      KeyValue r = cursor.toRemote(h.twoFingerStartX, h.twoFingerStartY);
                      cursor.moveTo(((Number) r.key).floatValue(), ((Number) r.value).floatValue());
                      h.updateCursor();
                    }
                    h.dispatchPointerButtons(inputDispatcher.secondaryButtonMask());
                  }
                }
                break;
              default:
            }
            // Every up resets the gesture to IDLE regardless of which branch ran.
            h.state = GestureState.IDLE;
            VelocityTracker recycle = h.velocityTracker;
            if (recycle != null) {
              recycle.recycle();
            }
            h.velocityTracker = null;
            return true;
          }
        case MotionEvent.ACTION_CANCEL:
          {
            view.removeCallbacks(pressRunnable);
            // A cancel releases any held buttons but never fires a click.
            if (h.pressedButtons != 0) {
              h.pressedButtons = 0;
              h.updateCursor();
            }
            h.state = GestureState.IDLE;
            VelocityTracker recycle = h.velocityTracker;
            if (recycle != null) {
              recycle.recycle();
            }
            h.velocityTracker = null;
            return true;
          }
        case MotionEvent.ACTION_POINTER_UP:
          {
            if (h.state == GestureState.SCROLL) {
              // On lifting a finger while scrolling, velocity is taken in px/s and divided by
              // density to get dp/s, and the gesture ends as DONE.
              tracker.computeCurrentVelocity(1000);
              h.startX = tracker.getXVelocity(event.getPointerId(0)) / density;
              h.startY = tracker.getYVelocity(event.getPointerId(0)) / density;
              h.state = GestureState.DONE;
              h.lastGestureTime = event.getEventTime();
              float vx = h.startX;
              float vy = h.startY;
              h.cancelFrameCallback();
              // Snaps to one axis when the other is more than twice as large. Example: vx 100, vy
              // 300 zeroes vx; the remaining speed 300 exceeds 250, so a fling starts. At 250 or
              // below nothing is posted.
              if (Math.abs(vy) > Math.abs(vx) * 2.0F) {
                vx = 0.0F;
              } else if (Math.abs(vx) > Math.abs(vy) * 2.0F) {
                vy = 0.0F;
              }
              if ((float) Math.hypot(vx, vy) <= 250.0F) {
                return true;
              }
              // The fling state is stored and frameCallbackPosted is set before posting, which is
              // what the next ACTION_DOWN reads into hoverActive.
              h.lastPinchSpan = vx;
              h.flingVelocityY = vy;
              h.lastScrollTime = System.nanoTime();
              h.frameCallbackPosted = true;
              Choreographer.getInstance().postFrameCallback(h.frameCallback);
              return true;
            } else if (h.state == GestureState.TWO && event.getPointerCount() == 2) {
              // With two fingers, the finger that stays down is the other index; its position is
              // stored for the move handling.
              int remaining = event.getActionIndex() == 0 ? 1 : 0;
              h.tapDownX = event.getX(remaining);
              h.tapDownY = event.getY(remaining);
              return true;
            } else if (h.state == GestureState.PINCH) {
              h.state = GestureState.DONE;
              float cur;
              synchronized (cursor.lock) {
                cur = cursor.zoom;
              }
              // Ending a pinch just above 1x snaps zoom back to exactly 1.0 and redraws; the zoom
              // is read under the cursor lock.
              if (cur < 1.05F) {
                cursor.setZoom(1.0F);
                inputDispatcher.session.surface.requestRender();
                return true;
              }
              return true;
            } else if ((h.state == GestureState.DRAG || h.state == GestureState.DIRECT_DRAG) && event.getPointerId(event.getActionIndex()) == h.activePointerId) {
              if (h.state == GestureState.DRAG) {
                // A touchpad drag hands control to the remaining finger and keeps dragging,
                // resetting lastX/lastY so the cursor does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                h.activePointerId = event.getPointerId(remaining);
                h.lastX = event.getX(remaining);
                h.lastY = event.getY(remaining);
                return true;
              }
              // A direct drag ends at the lifted finger's position and releases the buttons.
              KeyValue r = cursor.toRemote(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
              cursor.moveTo(((Number) r.key).floatValue(), ((Number) r.value).floatValue());
              h.pressedButtons = 0;
              h.updateCursor();
              h.state = GestureState.DONE;
              return true;
            }
            return true;
          }
        default:
          {
            return true;
          }
      }
    }
  }

  public final void setInputBlocked(Task task) {
    this.inputBlocked = task;
  }

  public final void setKeyboard(KeyboardInput keyboardInput) {
    this.keyboard = keyboardInput;
  }

  public final void setOnPointerCaptureChange(StateObserver stateObserver) {
    this.onPointerCaptureChange = stateObserver;
  }

  public final void setOnSize(Function2 callback) {
    this.onSize = callback;
  }

  public final void setRemote(RemoteInput remoteInput) {
    this.remote = remoteInput;
  }

  public final void setTouch(TouchpadGestureHandler touchpadGestureHandler) {
    this.touch = touchpadGestureHandler;
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    super.surfaceCreated(holder);
    Object result;
    try {
      // Frame-rate setup is best effort: any Throwable is captured as a failure result and only
      // logged, so surface creation never fails because of it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        FrameRateHelper.setPreferredFrameRate(holder.getSurface());
      } else {
        holder.getSurface().setFrameRate(60.0F, android.view.Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
      }
      result = Unit.INSTANCE;
    } catch (Throwable cause) {
      result = new Failure(cause);
    }
    Throwable t = ResultUtils.exceptionOrNull(result);
    if (t != null) {
      Log.w("JallaTia", "render: setFrameRate failed: " + t);
    }
  }

  public RemoteScreenView(Context context) {
    super(context);
  }
}
