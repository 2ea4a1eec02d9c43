/*
 * Stand-in for Compose foundation's rowMeasurePolicy(horizontalArrangement, verticalAlignment): the
 * policy of a Row with the arrangement's gap and the given alignment.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class RowLayouts {
    private RowLayouts() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(Arrangement2 arrangement, int alignment, Composer composer, int changed) {
        return new RowMeasurePolicy(arrangement.getSpacing(), alignment);
    }
}
