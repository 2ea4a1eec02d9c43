/*
 * Stand-in for Compose foundation's GridCells: how many columns a lazy grid has. Adaptive cells
 * (minSize) fit as many columns of at least minSize dp as the width allows; the no-argument form is
 * a single column. The view list (LazyGrid) shows its rows one under the other whatever is asked.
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
}
