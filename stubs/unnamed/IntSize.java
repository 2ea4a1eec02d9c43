/*
 * Stand-in for Compose UI's IntSize (androidx.compose.ui.unit.IntSize): a width and a height in
 * pixels packed into one long, the width in the high 32 bits and the height in the low 32 bits.
 */
package unnamed;

public final class IntSize {
    public final long packed;

    public IntSize(long packed) {
        this.packed = packed;
    }

    // Two packed sizes are the same size when their longs are equal (IntSize.equals-impl0)
    public static boolean isEqual(long first, long second) {
        return first == second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntSize && ((IntSize) other).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }
}
