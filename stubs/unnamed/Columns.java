/*
 * Stand-in for Compose foundation's columnMeasurePolicy and rowMeasurePolicy: the measure policies
 * of a Column (arranged top to bottom, aligned across) and a Row (start to end).
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Columns {
    private Columns() {
    }

    public static ColumnPolicy columnPolicy(LineArrangement arrangement, HorizontalAlignment alignment, Composer composer, int changed) {
        return new ColumnPolicy(true, arrangement, alignment.gravity);
    }

    public static ColumnPolicy rowPolicy(LineArrangement arrangement, HorizontalAlignment alignment, Composer composer, int changed) {
        return new ColumnPolicy(false, arrangement, alignment.gravity);
    }
}
