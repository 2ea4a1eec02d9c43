package unnamed;

/**
 * Single callback taking a gesture scope, two Floats, gesture info and the event.
 */
public interface PointerCallback {
    Object onGesture(PointerInputScope pointerInputScope, Float dragStop, Float onDragCancel, GestureInfo gestureInfo, PointerEvent event);
}
