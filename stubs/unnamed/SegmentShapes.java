/*
 * Stand-in for material3's SegmentedButtonDefaults.itemShape: the shape of segment index of count.
 * A view's background takes one corner size for all corners, so the outer ends' rounding is given
 * to each segment alike (a pill); a single segment is a pill too.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class SegmentShapes {
    public static final SegmentShapes INSTANCE = new SegmentShapes();

    private SegmentShapes() {
    }

    public static RoundShape itemShape(int index, int count, Composer composer) {
        return RoundShape.pill;
    }
}
