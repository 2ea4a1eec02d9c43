/*
 * Stand-in for Compose UI's TextUnit builders (TextUnitKt: Int.sp, Double.sp, pack): a TextUnit is a
 * long with its unit type in the upper 32 bits (0x1_0000_0000 is Sp) and its float value in the lower.
 */
package unnamed;

public final class TextUnits {
    public static final long SP = 0x100000000L;

    private TextUnits() {
    }

    public static long sp(int value) {
        return pack((float) value, SP);
    }

    public static long sp(double value) {
        return pack((float) value, SP);
    }

    // The value's float bits in the lower word under the given unit type
    public static long pack(float value, long unitType) {
        return unitType | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
