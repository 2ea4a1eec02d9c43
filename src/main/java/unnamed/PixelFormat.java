package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each entry passes bytesPerPixel first and bitsPerPixel second. The fields are declared in a
 * different order, so the constructor parameter order is what matters.
 */
public enum PixelFormat {
    TRUE_COLOR(4, 32, 24, 255, 255, 255, 16, 8),
    BITS_16(2, 16, 16, 31, 63, 31, 11, 5),
    BITS_8(1, 8, 8, 7, 7, 3, 5, 2);

    public final byte bitsPerPixel;
    public final short blueMask;
    public final byte bytesPerPixel;
    public final byte depthBits;
    public final short greenMask;
    public final byte greenMask2;
    public final Lazy lookupTable$delegate;
    public final short redMask;
    public final byte redMask2;

    PixelFormat(int bytesPerPixel, int bitsPerPixel, int depthBits, int redMask, int greenMask, int blueMask, int redShift, int greenShift) {
        this.bytesPerPixel = (byte) bytesPerPixel;
        this.bitsPerPixel = (byte) bitsPerPixel;
        this.depthBits = (byte) depthBits;
        this.redMask = (short) redMask;
        this.greenMask = (short) greenMask;
        this.blueMask = (short) blueMask;
        this.redMask2 = (byte) redShift;
        this.greenMask2 = (byte) greenShift;
        LookupTableInit lookupTableInit = new LookupTableInit(this, (byte) 0);
        this.lookupTable$delegate = LazyKt.lazy(lookupTableInit);
    }

    /**
     * Reads byteCount bytes little-endian from offset. For example, bytes 0x34 and 0x12 with byteCount
     * = 2 give 0x1234. Without a table the result keeps only the low 24 bits. With a table, the
     * value is used as an index and must be within the table's length.
     */
    public final int decodeColor(byte[] data, int offset, int byteCount) {
        data.getClass();
        int value = 0;
        for (int i = 0; i < byteCount; i++) {
            value |= (data[offset + i] & 255) << (i << 3);
        }
        int[] table = (int[]) this.lookupTable$delegate.getValue();
        return table != null ? table[value] : value & 16777215;
    }
}
