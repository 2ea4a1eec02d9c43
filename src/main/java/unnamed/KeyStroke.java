/*
 * The modifier keys of a shortcut's key combination as the Mac receives them. A KeyCombo's mods
 * are a bit mask (1 Control, 2 Option, 4 Shift, 8 Command, as in ShortcutTable's presets: 12 is
 * Command+Shift), and SessionController.sendKeyEvents presses the listed keysyms around the key
 * and releases them in reverse order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class KeyStroke {
    private KeyStroke() {
    }

    // X11 keysyms of Control_L, Alt_L (Option), Shift_L and Super_L (Command), in mask bit order
    public static final int[] MODIFIER_KEYSYMS = {65507, 65513, 65505, 65515};

    public static List modifierKeysyms(KeyCombo combo) {
        ArrayList keysyms = new ArrayList();
        for (int bit = 0; bit < MODIFIER_KEYSYMS.length; bit++) {
            if ((combo.mods & (1 << bit)) != 0) {
                keysyms.add(MODIFIER_KEYSYMS[bit]);
            }
        }
        return keysyms;
    }
}
