/*
 * Stand-in for Compose UI's DpSize packing: width's float bits in the upper 32 bits, height's in
 * the lower.
 */
package unnamed;

public final class DpSizeBuilder {
    private DpSizeBuilder() {
    }

    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }
}
