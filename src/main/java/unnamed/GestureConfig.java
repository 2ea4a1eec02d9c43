/*
 * The gesture bindings used where nothing valid is stored: a three-finger tap toggles the
 * keyboard, swipes do what the Mac's own trackpad does (Control-arrow: spaces to either side,
 * Mission Control, application windows), and a four-finger tap does nothing.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class GestureConfig {
    // KeyEvent.META_CTRL_ON and KEYCODE_DPAD_UP, DOWN, LEFT, RIGHT
    private static final int CTRL = 4096;

    public static final Map<TapGesture, GestureBinding> DEFAULT;

    static {
        EnumMap<TapGesture, GestureBinding> defaults = new EnumMap<>(TapGesture.class);
        defaults.put(TapGesture.THREE_TAP, KeyboardGesture.INSTANCE);
        defaults.put(TapGesture.FOUR_TAP, NoGesture.INSTANCE);
        // A swipe to the left brings in the space on the right, as on a Mac trackpad
        defaults.put(TapGesture.THREE_LEFT, new KeysGesture(new KeyCombo(CTRL, 22)));
        defaults.put(TapGesture.THREE_RIGHT, new KeysGesture(new KeyCombo(CTRL, 21)));
        defaults.put(TapGesture.THREE_UP, new KeysGesture(new KeyCombo(CTRL, 19)));
        defaults.put(TapGesture.THREE_DOWN, new KeysGesture(new KeyCombo(CTRL, 20)));
        DEFAULT = defaults;
    }

    private GestureConfig() {
    }
}
