/*
 * X11 keysyms for the Android keys that carry no character: editing and navigation keys, function
 * keys and modifiers. Keys with a character are sent by that character instead.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.KeyEvent;

public final class KeySymTable {
    public static final SparseIntArray KEYSYMS = new SparseIntArray();

    static {
        KEYSYMS.put(KeyEvent.KEYCODE_DEL, 0xFF08);
        KEYSYMS.put(KeyEvent.KEYCODE_TAB, 0xFF09);
        KEYSYMS.put(KeyEvent.KEYCODE_ENTER, 0xFF0D);
        KEYSYMS.put(KeyEvent.KEYCODE_ESCAPE, 0xFF1B);
        KEYSYMS.put(KeyEvent.KEYCODE_FORWARD_DEL, 0xFFFF);
        KEYSYMS.put(KeyEvent.KEYCODE_MOVE_HOME, 0xFF50);
        KEYSYMS.put(KeyEvent.KEYCODE_DPAD_LEFT, 0xFF51);
        KEYSYMS.put(KeyEvent.KEYCODE_DPAD_UP, 0xFF52);
        KEYSYMS.put(KeyEvent.KEYCODE_DPAD_RIGHT, 0xFF53);
        KEYSYMS.put(KeyEvent.KEYCODE_DPAD_DOWN, 0xFF54);
        KEYSYMS.put(KeyEvent.KEYCODE_PAGE_UP, 0xFF55);
        KEYSYMS.put(KeyEvent.KEYCODE_PAGE_DOWN, 0xFF56);
        KEYSYMS.put(KeyEvent.KEYCODE_MOVE_END, 0xFF57);
        KEYSYMS.put(KeyEvent.KEYCODE_INSERT, 0xFF63);
        KEYSYMS.put(KeyEvent.KEYCODE_NUMPAD_ENTER, 0xFF8D);
        KEYSYMS.put(KeyEvent.KEYCODE_SHIFT_LEFT, 0xFFE1);
        KEYSYMS.put(KeyEvent.KEYCODE_SHIFT_RIGHT, 0xFFE2);
        KEYSYMS.put(KeyEvent.KEYCODE_CTRL_LEFT, 0xFFE3);
        KEYSYMS.put(KeyEvent.KEYCODE_CTRL_RIGHT, 0xFFE4);
        KEYSYMS.put(KeyEvent.KEYCODE_CAPS_LOCK, 0xFFE5);
        KEYSYMS.put(KeyEvent.KEYCODE_ALT_LEFT, 0xFFE9);
        KEYSYMS.put(KeyEvent.KEYCODE_ALT_RIGHT, 0xFFEA);
        KEYSYMS.put(KeyEvent.KEYCODE_META_LEFT, 0xFFEB);
        KEYSYMS.put(KeyEvent.KEYCODE_META_RIGHT, 0xFFEC);
        // F1 to F12 are consecutive both as key codes and as keysyms.
        for (int i = 0; i < 12; i++) {
            KEYSYMS.put(KeyEvent.KEYCODE_F1 + i, 0xFFBE + i);
        }
    }

    private KeySymTable() {
    }

    /**
     * The keysym of a key without a character, or null. Shift is sent as its own key, so it does
     * not change the keysym.
     */
    public static Integer lookup(int keyCode, boolean shift) {
        int keysym = KEYSYMS.get(keyCode, 0);
        return keysym != 0 ? keysym : null;
    }
}
