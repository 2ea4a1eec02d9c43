/*
 * Holds a pointer tracker plus pressed and dragging flags, all mutable.
 */
package unnamed;

public final class HostSelectionState extends CoroutineBase {
    public PointerTracker pointerState;
    public boolean isPressed;
    public boolean isDragging;
}
