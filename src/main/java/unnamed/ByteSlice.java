/*
 * length bytes of data starting at offset. NAL units are held as lists of these, so that a unit
 * is copied only once, when FrameReorderBuffer joins a finished frame.
 */
package unnamed;

public final class ByteSlice {
    public final byte[] data;
    public final int offset;
    public final int length;

    public ByteSlice(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
