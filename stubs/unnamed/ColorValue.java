/*
 * Stand-in for Compose UI's Color as a boxed value (androidx.compose.ui.graphics.Color): the packed
 * colour (ColorOps), equal to another of the same packing.
 */
package unnamed;

public final class ColorValue {
    public final long packed;

    public ColorValue(long packed) {
        this.packed = packed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorValue && ((ColorValue) other).packed == this.packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packed);
    }
}
