/*
 * A gesture that sends a key combination; stored as "keys:<mods>:<key>".
 */
package unnamed;

public final class KeysGesture implements GestureBinding {
    public final KeyCombo keys;

    public KeysGesture(KeyCombo keys) {
        this.keys = keys;
    }

    public final boolean equals(Object obj) {
        return obj instanceof KeysGesture && ((KeysGesture) obj).keys.equals(this.keys);
    }

    public final int hashCode() {
        return this.keys.hashCode();
    }
}
