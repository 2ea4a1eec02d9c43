/*
 * Stand-in for Compose foundation's GridCells: how many columns a lazy grid has. Adaptive cells
 * (minSize) fit as many columns of at least minSize dp as the width allows, spacing included; the
 * no-argument form is a single column, as Fixed(1) is.
 */
package unnamed;

public final class GridColumns {
    // dp; 0 for a single column
    public final float minSize;

    public GridColumns() {
        this.minSize = 0f;
    }

    public GridColumns(float minSize) {
        this.minSize = minSize;
    }

    /** The columns in a width of available px, with spacing px between them. */
    public final int count(int available, int spacing, float density) {
        if (this.minSize <= 0f) {
            return 1;
        }
        int min = Math.round(this.minSize * density);
        return Math.max(1, (available + spacing) / (min + spacing));
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof GridColumns && Float.compare(((GridColumns) other).minSize, this.minSize) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.minSize);
    }
}
