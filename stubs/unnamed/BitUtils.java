/*
 * Stand-in for Compose UI's IntSize packing: a width and a height in one long, width in the high
 * 32 bits and height in the low 32 bits.
 */
package unnamed;

import android.graphics.Rect;

public final class BitUtils {
    private BitUtils() {
    }

    // The size of the bounds, packed
    public static long pack(Rect bounds) {
        return (long) bounds.width() << 32 | bounds.height() & 0xffffffffL;
    }
}
