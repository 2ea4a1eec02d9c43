/*
 * Stand-in for Compose UI's Offset (androidx.compose.ui.geometry.Offset): a point whose x and y
 * floats are packed into one long, x in the high 32 bits and y in the low 32 bits. The packed
 * value 0x7FC000007FC00000 (NaN in both halves) is Offset.Unspecified.
 */
package unnamed;

public final class Offset {
    public final long packed;

    public Offset(long packed) {
        this.packed = packed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Offset && ((Offset) other).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public String toString() {
        return "Offset(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) packed) + ")";
    }
}
