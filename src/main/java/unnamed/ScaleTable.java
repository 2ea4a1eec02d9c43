/*
 * Fixed map from each Equality kind to a float scale, built once at class load: 0.01 for FLOAT,
 * 0.4 for the two DP kinds and 1.0 for every other listed kind.
 */
package unnamed;

import java.util.Map;

public abstract class ScaleTable {

    public static final Map scales = ArrayMaps.mapOf(new KeyValue[] {
          new KeyValue(Equality.INT, 1.0f),
                new KeyValue(Equality.INT_SIZE, 1.0f),
                new KeyValue(Equality.INT_OFFSET, 1.0f),
                new KeyValue(Equality.FLOAT, 0.01f),
                new KeyValue(Equality.INT_RECT, 1.0f),
                new KeyValue(Equality.SIZE, 1.0f),
                new KeyValue(Equality.OFFSET, 1.0f),
                new KeyValue(Equality.DP, 0.4f),
                new KeyValue(Equality.DP_OFFSET, 0.4f)
    });

}
