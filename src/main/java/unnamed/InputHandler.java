/*
 * Callback whose ready, dragging and locked queries default to true, false and false; implementers
 * supply only setCallback.
 */
package unnamed;

public interface InputHandler extends Callback {
    default boolean isReady() {
        return true;
    }

    default boolean isDragging() {
        return false;
    }

    default boolean isLocked() {
        return false;
    }

    void setCallback(SemanticsPropertySetter textToolbar);
}
