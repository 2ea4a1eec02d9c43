/*
 * Holds a screen density and font scale as an immutable value with value-based equality.
 */
package unnamed;

public final class DensityImpl implements DensityScope {
    public final float density;
    public final float fontScale;

    public DensityImpl(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public final float getDensity() {
        return density;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DensityImpl)) {
            return false;
        }
        DensityImpl other = (DensityImpl) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode so equal objects always hash alike.
        if (Float.compare(density, other.density) != 0) {
            return false;
        }
        return Float.compare(fontScale, other.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as 31 × hash(density) + hash(fontScale).
        int result = Float.hashCode(density) * 31;
        return Float.hashCode(fontScale) + result;
    }

    @Override
    public final float getFontScale() {
        return fontScale;
    }

    @Override
    public final String toString() {
        return "DensityImpl(density=" + density + ", fontScale=" + fontScale + ")";
    }
}
