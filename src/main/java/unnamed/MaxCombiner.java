/*
 * Combines two intrinsic measures by taking, for each of the four queries, the larger of the two
 * answers. Equality, hashing and the printed form are all built from the pair.
 */
package unnamed;

public final class MaxCombiner implements IntrinsicMeasure {
    public final IntrinsicMeasure first;
    public final IntrinsicMeasure second;

    public MaxCombiner(IntrinsicMeasure intrinsicMeasure, IntrinsicMeasure intrinsicMeasure2) {
        this.first = intrinsicMeasure;
        this.second = intrinsicMeasure2;
    }

    @Override
    public final int maxMeasureHeight(ScreenDensity density) {
        // E.g. heights of 40 and 60 give 60; both measures are always queried.
        return Math.max(this.first.maxMeasureHeight(density), this.second.maxMeasureHeight(density));
    }

    @Override
    public final int maxMeasureWidth(ScreenDensity density) {
        return Math.max(this.first.maxMeasureWidth(density), this.second.maxMeasureWidth(density));
    }

    @Override
    public final int maxHeightWith(ScreenDensity density, LayoutDir layoutDirection) {
        return Math.max(this.first.maxHeightWith(density, layoutDirection), this.second.maxHeightWith(density, layoutDirection));
    }

    @Override
    public final int maxWidthWith(ScreenDensity density, LayoutDir layoutDirection) {
        return Math.max(this.first.maxWidthWith(density, layoutDirection), this.second.maxWidthWith(density, layoutDirection));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MaxCombiner) {
            MaxCombiner other = (MaxCombiner) obj;
            // Components are matched by position, so (a, b) and (b, a) are equal only when a
            // equals b.
            if (KtUtils.areEqual(other.first, this.first) && KtUtils.areEqual(other.second, this.second)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The second measure's hash is multiplied by 31 and the first measure's hash is added.
        return this.second.hashCode() * 31 + this.first.hashCode();
    }

    @Override
    public final String toString() {
        return "(" + this.first + " ∪ " + this.second + ")";
    }
}
