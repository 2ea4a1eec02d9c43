/*
 * Converts between dp and sp with one constant factor. sp to dp multiplies by fontScale and dp to
 * sp divides by it, so each method undoes the other. Equality and hashing use that factor alone.
 */
package unnamed;

public final class LinearFontScaleConverter implements FontScaleConversion {
    public final float fontScale;

    public LinearFontScaleConverter(float f) {
        this.fontScale = f;
    }

    @Override
    public float convertDpToSp(float dp) {
        // With fontScale 1.5, 24 dp becomes 16 sp. A fontScale of 0 gives Infinity, or NaN for 0
        // dp, by float division.
        return dp / this.fontScale;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinearFontScaleConverter)) {
            return false;
        }
        LinearFontScaleConverter linearFontScaleConverter = (LinearFontScaleConverter) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Float.hashCode below.
        return Float.compare(this.fontScale, linearFontScaleConverter.fontScale) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public String toString() {
        return "LinearFontScaleConverter(fontScale=" + this.fontScale + ")";
    }

    @Override
    public float convertSpToDp(float sp) {
        return sp * this.fontScale;
    }
}
