/*
 * Wraps a dp value in which NaN means unspecified, both when printed and when compared.
 */
package unnamed;

public final class Dp implements Comparable {
    public final float value;

    public Dp(float f) {
        this.value = f;
    }

    /**
     * Unlike Float.compare, any NaN compares as equal to every value.
     */
    public static int compareDp(float a, float b) {
        return (Float.isNaN(a) || Float.isNaN(b)) ? 0 : Float.compare(a, b);
    }

    public static final boolean areEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static String dpToString(float value) {
        if (Float.isNaN(value)) {
            return "Dp.Unspecified";
        }
        return value + ".dp";
    }

    // Treats a NaN on either side as equal
    public static int compareFloats(float f, float f2) {
        if (!Float.isNaN(f) && !Float.isNaN(f2)) {
            return Float.compare(f, f2);
        }
        return 0;
    }

    /**
     * Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, unlike ==.
     */
    public static final boolean equalFloats(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static String formatDp(float value) {
        if (Float.isNaN(value)) {
            return "Dp.Unspecified";
        }
        return value + ".dp";
    }

    @Override
    public final int compareTo(Object obj) {
        return compareDp(this.value, ((Dp) obj).value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Dp) {
            // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, so equals can disagree
            // with compareTo.
            return Float.compare(this.value, ((Dp) obj).value) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return dpToString(this.value);
    }
}
