/*
 * Wraps one byte. Two instances are equal when their bytes match, and toString names 1 Touch, 2
 * Keyboard and anything else Error.
 */
package unnamed;

public final class InputSource {
    public final byte value;

    public InputSource(int value) {
        this.value = (byte) value;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof InputSource) && this.value == ((InputSource) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        byte value = this.value;
        return value == 1 ? "Touch" : value == 2 ? "Keyboard" : "Error";
    }
}
