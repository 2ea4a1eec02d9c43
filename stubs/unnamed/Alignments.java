/*
 * Stand-in for Compose foundation's columnMeasurePolicy(verticalArrangement, horizontalAlignment):
 * the policy of a Column with the arrangement's gap and the given alignment.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Alignments {
    private Alignments() {
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement2 arrangement, int alignment, Composer composer, int changed) {
        return new MeasurePolicy(arrangement.getSpacing(), alignment);
    }
}
