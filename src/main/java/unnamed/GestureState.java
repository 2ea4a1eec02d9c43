/*
 * The states of the touch gesture machine in TouchpadGestureHandler. The ordinals are the case
 * numbers of handleTouchEvent and of RemoteScreenView's lift handling, so the order is fixed.
 */
package unnamed;

public enum GestureState {
    // No finger down
    IDLE,
    // One finger down, not yet past the touch slop: may still become a tap or a long press
    ONE,
    // Trackpad move: relative cursor movement with acceleration
    MOVE,
    // Long-press drag: button 1 held while the active finger moves the cursor
    DRAG,
    // Direct mode drag: button 1 held at the finger's position
    DIRECT_DRAG,
    // Two fingers down, not yet a scroll or a pinch
    TWO,
    // Two-finger scroll
    SCROLL,
    // Two-finger pinch zoom
    PINCH,
    // Three or more fingers: swipe or multi-finger tap
    THREE,
    // Gesture finished; further movement is ignored until the last finger lifts
    DONE
}
