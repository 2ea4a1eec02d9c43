/*
 * Stand-in for material3's Button (primary) and OutlinedButton (secondary) under the names the
 * feedback form calls: Controls draws them as button nodes, the primary on the accent colour, the
 * secondary (whose outline is a drawing effect) without a container colour.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Buttons {
    private Buttons() {
    }

    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content). */
    public static void primaryButton(Task onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation, Object border, Object contentPadding, Object content, Composer composer, int changed, int defaults) {
        // Only the default padding is taken (mask bit 6); enabled is as given
        Controls.button(onClick, modifier, enabled, shape, colors, border, null, content, composer, changed, 64);
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, border, contentPadding, content). */
    public static void secondaryButton(Task onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object border, Object contentPadding, Object content, Composer composer, int changed, int defaults) {
        Controls.textButton(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, 0);
    }
}
