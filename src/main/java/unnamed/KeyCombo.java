/*
 * A key with its modifiers: an X11 keysym and a mask of 1 Control, 2 Option, 4 Shift, 8 Command
 * (ShortcutTable's presets, KeyStroke); stored as "mods" and "key" in shortcuts and as
 * "keys:<mods>:<key>" for gestures.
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
        if ((this.mods & 1) != 0) {
            text.append('\u2303');
        }
        if ((this.mods & 2) != 0) {
            text.append('\u2325');
        }
        if ((this.mods & 4) != 0) {
            text.append('\u21e7');
        }
        if ((this.mods & 8) != 0) {
            text.append('\u2318');
        }
        // A key without a character shows its Android key name (its number where the platform has no
        // names, as under Robolectric), a character itself
        int index = KeySymTable.KEYSYMS.indexOfValue(this.key);
        String key = index >= 0 ? android.view.KeyEvent.keyCodeToString(KeySymTable.KEYSYMS.keyAt(index)).replaceFirst("^KEYCODE_", "")
                : this.key == ' ' ? "SPACE" : String.valueOf((char) this.key).toUpperCase();
        return text.append(key).toString();
    }
}
