/*
 * Node delegate contract that requires applyProperties and defaults to enabled, unclipped and not
 * an overlay.
 */
package unnamed;

public interface DrawableModifier extends NodeDelegate {
    default boolean isEnabled() {
        return true;
    }

    default boolean shouldClip() {
        return false;
    }

    default boolean isOverlay() {
        return false;
    }

    void applyProperties(EventHandler2 eventHandler2);
}
