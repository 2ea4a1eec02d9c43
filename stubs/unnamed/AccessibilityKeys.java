/*
 * Stand-in for the Compose semantics keys that the code sets (SemanticsProperties): the selection
 * handle's AnchorSpec.
 */
package unnamed;

public final class AccessibilityKeys {
    public static final AccessibilityKey ANCHOR = new AccessibilityKey("SelectionHandleInfo");

    private AccessibilityKeys() {
    }
}
