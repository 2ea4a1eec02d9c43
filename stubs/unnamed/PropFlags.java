/*
 * Stand-in for Compose UI's SemanticsConfiguration: the semantics properties that a node's modifier
 * chain sets, by key, plus whether the node merges its descendants' semantics into its own (clip)
 * and whether it clears the semantics of the nodes under it (overlay).
 */
package unnamed;

import java.util.LinkedHashMap;

public final class PropFlags implements EventHandler2 {
    public final LinkedHashMap<AccessibilityKey, Object> values = new LinkedHashMap<>();
    public boolean clip;
    public boolean overlay;

    // A later value for the same key replaces the earlier one
    @Override
    public final void handle(AccessibilityKey key, Object payload) {
        this.values.put(key, payload);
    }
}
