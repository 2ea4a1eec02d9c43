/*
 * A key with its modifiers, as Android meta-state flags and an Android key code; stored as
 * "mods" and "key" in shortcuts and as "keys:<mods>:<key>" for gestures.
 */
package unnamed;

public final class KeyCombo {
    public final int mods;
    public final int key;

    public KeyCombo(int mods, int key) {
        this.mods = mods;
        this.key = key;
    }

    public final boolean equals(Object obj) {
        return obj instanceof KeyCombo && ((KeyCombo) obj).mods == this.mods && ((KeyCombo) obj).key == this.key;
    }

    public final int hashCode() {
        return this.mods * 31 + this.key;
    }

    public final String toString() {
        return "KeyCombo(mods=" + this.mods + ", key=" + this.key + ')';
    }

    // As a Mac shows it: the modifier symbols in the Mac's order, then the key, e.g. "\u2318\u21e7S"
    public final String describe() {
        StringBuilder text = new StringBuilder();
        if ((this.mods & android.view.KeyEvent.META_CTRL_ON) != 0) {
            text.append('\u2303');
        }
        if ((this.mods & android.view.KeyEvent.META_ALT_ON) != 0) {
            text.append('\u2325');
        }
        if ((this.mods & android.view.KeyEvent.META_SHIFT_ON) != 0) {
            text.append('\u21e7');
        }
        if ((this.mods & android.view.KeyEvent.META_META_ON) != 0) {
            text.append('\u2318');
        }
        String key = android.view.KeyEvent.keyCodeToString(this.key);
        return text.append(key.startsWith("KEYCODE_") ? key.substring(8) : key).toString();
    }
}
