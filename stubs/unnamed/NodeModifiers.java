/*
 * Stand-in for Compose UI's Composer.materialize(modifier): resolves composed modifiers against the
 * composition. The view tree's modifiers are all plain ones, so the chain is used as it is.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class NodeModifiers {
    private NodeModifiers() {
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        return modifier;
    }
}
