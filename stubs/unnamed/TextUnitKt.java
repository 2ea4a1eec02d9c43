/*
 * Stand-in for Compose UI's TextUnit constructor: a value and a unit type packed in one long
 * (see TextUnitType).
 */
package unnamed;

public final class TextUnitKt {
    private TextUnitKt() {
    }

    public static long pack(float value, long type) {
        return type | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
