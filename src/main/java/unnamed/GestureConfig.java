/*
 * The gesture bindings used where nothing valid is stored: a three-finger tap toggles the
 * keyboard, swipes do what the Mac's own trackpad does (Control-arrow: spaces to either side,
 * Mission Control, application windows), and a four-finger tap does nothing.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class GestureConfig {
    public static final Map<TapGesture, GestureBinding> DEFAULT;

    static {
        EnumMap<TapGesture, GestureBinding> defaults = new EnumMap<>(TapGesture.class);
        defaults.put(TapGesture.THREE_TAP, KeyboardGesture.INSTANCE);
        defaults.put(TapGesture.FOUR_TAP, NoGesture.INSTANCE);
        // A swipe to the left brings in the space on the right, as on a Mac trackpad
        defaults.put(TapGesture.THREE_LEFT, new KeysGesture(ShortcutTable.spaceRightKey.keys));
        defaults.put(TapGesture.THREE_RIGHT, new KeysGesture(ShortcutTable.spaceLeftKey.keys));
        defaults.put(TapGesture.THREE_UP, new KeysGesture(ShortcutTable.missionControlKey.keys));
        defaults.put(TapGesture.THREE_DOWN, new KeysGesture(ShortcutTable.appWindowsKey.keys));
        DEFAULT = defaults;
    }

    private GestureConfig() {
    }
}
