/*
 * Stand-in for Compose UI's TextUnit parts: a TextUnit packs its unit type in the upper 32 bits
 * (0x1_0000_0000 is Sp, 0x2_0000_0000 Em) and its float value in the lower.
 */
package unnamed;

public final class TextUnitType {
    private TextUnitType() {
    }

    public static long typeOf(long unit) {
        return unit & 0xff00000000L;
    }

    public static float rawValue(long unit) {
        return Float.intBitsToFloat((int) (unit & 0xffffffffL));
    }
}
