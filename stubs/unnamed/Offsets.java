/*
 * Stand-in for Compose UI's Rect(offset, size) factory: a rectangle from a top-left Offset (two
 * floats packed as in Offset) and an IntSize (two ints packed as in BitUtils.pack).
 */
package unnamed;

import android.graphics.RectF;

public final class Offsets {
    private Offsets() {
    }

    public static RectF create(long offset, long size) {
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) offset);
        return new RectF(left, top, left + (int) (size >> 32), top + (int) size);
    }
}
