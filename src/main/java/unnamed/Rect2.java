/*
 * An int rectangle by its edges, as the Mac's display layout gives display frames.
 */
package unnamed;

public final class Rect2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Reads a frame of 8 bytes at offset: signed 16-bit x and y (a display left of or above the
     * main one has negative coordinates), then unsigned 16-bit width and height.
     */
    public static Rect2 read(byte[] data, int offset) {
        int x = (short) ByteUtils.readUShort(data, offset);
        int y = (short) ByteUtils.readUShort(data, offset + 2);
        return new Rect2(x, y, x + ByteUtils.readUShort(data, offset + 4), y + ByteUtils.readUShort(data, offset + 6));
    }

    @Override
    public String toString() {
        return "Rect(" + left + ", " + top + " - " + right + ", " + bottom + ")";
    }
}
