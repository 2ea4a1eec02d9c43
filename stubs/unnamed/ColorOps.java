/*
 * Stand-in for Compose UI's Color (androidx.compose.ui.graphics.Color): an sRGB colour packed into a
 * long as Compose packs it (the ARGB int in the high 32 bits). The boxed form carries the value.
 */
package unnamed;

public final class ColorOps {
    public static final long transparent = 0L;
    // Color.Unspecified: colour space id 16 in the low bits
    public static final long unspecified = 16L;

    public final long value;

    public ColorOps(long value) {
        this.value = value;
    }

    public static long of(int argb) {
        return (long) argb << 32;
    }

    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    public static boolean isSpecified(long color) {
        return color != unspecified;
    }

    /** Color.copy(alpha = alpha). */
    public static long withAlpha(float alpha, long color) {
        int argb = toArgb(color);
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return of(a << 24 | argb & 0xFFFFFF);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ColorOps && ((ColorOps) other).value == value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    // Color.Black, the fill of the material icons' paths
    public static final long BLACK = of(0xFF000000);
}
