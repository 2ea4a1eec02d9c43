/*
 * Stand-in for Compose UI's DpSize accessors: the width and height of a packed size (DpSizeBuilder).
 */
package unnamed;

public final class DpSizeParts {
    private DpSizeParts() {
    }

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) (size & 0xffffffffL));
    }
}
