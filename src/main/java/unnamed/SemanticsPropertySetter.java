/*
 * Callback that writes one semantics value under an accessibility key.
 */
package unnamed;

public interface SemanticsPropertySetter {
    void setSemantics(AccessibilityKey key, Object value);
}
