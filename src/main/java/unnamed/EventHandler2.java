/*
 * Callback that receives an AccessibilityKey together with an untyped payload and returns nothing.
 */
package unnamed;

public interface EventHandler2 {
    void handle(AccessibilityKey key, Object payload);
}
