package unnamed;

public final class Dp implements Comparable {
    public final float value;

    public Dp(float value) {
        this.value = value;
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
    public final int compareTo(Object other) {
        float otherValue = ((Dp) other).value;
        // May return 0 where equals is false, for example NaN against 1.0.
        return compareFloats(this.value, otherValue);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Dp) {
            float otherValue = ((Dp) other).value;
            if (Float.compare(this.value, otherValue) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return formatDp(this.value);
    }
}
