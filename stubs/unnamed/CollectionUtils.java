/*
 * Stand-in for Compose foundation's clickable modifiers and Compose UI's Dialog composable, under
 * the name the overlay calls them by. The default-argument masks say which arguments the caller
 * left out (enabled then means true).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** clickable(enabled, onClickLabel, role, onClick); mask bit 0 leaves enabled at true. */
    public static Modifier clickable(Modifier modifier, boolean enabled, String label, SemanticsRole role, Task onClick, int mask) {
        return ModifierElement.of(modifier, ModifierElement.CLICK, onClick, label, (mask & 1) != 0 || enabled);
    }

    /** clickable(interactionSource, indication, enabled, onClickLabel, role, onClick); mask bit 2 leaves enabled at true. */
    public static Modifier clickableWithInteraction(Modifier modifier, PressInteractions interactions, Object indication, boolean enabled,
                                                    String label, SemanticsRole role, Task onClick, int mask) {
        Task pressed = () -> {
            // A click is a press and a release: the interaction source sees both
            interactions.press();
            interactions.release();
            return onClick.invoke();
        };
        return ModifierElement.of(modifier, ModifierElement.CLICK, pressed, label, (mask & 4) != 0 || enabled);
    }

    /** Dialog(onDismissRequest, properties, content): content in a dialog window of its own. */
    public static void showDialog(Task onDismiss, DialogOptions options, Object content, Composer composer, int changed) {
        Dialogs.window(composer, onDismiss, options.usePlatformDefaultWidth ? Dialogs.DIALOG : Dialogs.FULL_SCREEN,
                options.dismissOnClickOutside, content);
    }
}
