/*
 * The label of a gesture's binding that is not a key combination: no action, or the keyboard.
 */
package unnamed;

import app.mirra.android.R;

public final class ShortcutLabels {
    private ShortcutLabels() {
    }

    public static String labelOf(GestureBinding binding) {
        return StringResources.getString(binding instanceof KeyboardGesture ? R.string.gesture_keyboard : R.string.gesture_none);
    }
}
