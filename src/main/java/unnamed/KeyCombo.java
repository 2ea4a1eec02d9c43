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
}
