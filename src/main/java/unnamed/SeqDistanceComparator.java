/*
 * Orders fragment map entries by the signed 16-bit distance of their sequence key from base, so
 * that 65535 sorts before 0 when base is near the wrap.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class SeqDistanceComparator implements Comparator {
    public final int base;

    // The buffer is not needed: the distance is FrameReorderBuffer's static sequenceDiff.
    public SeqDistanceComparator(FrameReorderBuffer buffer, int base) {
        this.base = base;
    }

    @Override
    public final int compare(Object a, Object b) {
        int first = FrameReorderBuffer.sequenceDiff(((Number) ((Map.Entry) a).getKey()).intValue(), this.base);
        int second = FrameReorderBuffer.sequenceDiff(((Number) ((Map.Entry) b).getKey()).intValue(), this.base);
        return Integer.compare(first, second);
    }
}
