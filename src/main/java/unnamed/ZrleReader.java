/*
 * Scratch state for ZRLE tiles: the palette, one 64 x 64 tile of decoded colours and the size of
 * a compressed pixel (CPIXEL). A CPIXEL is 3 bytes when the format is 32 bits deep 24 or less,
 * since the unused byte is left out; otherwise it is a whole pixel.
 */
package unnamed;

public final class ZrleReader {
    public final PixelFormat pixelFormat;
    public final byte cpixelBytes;
    public final int[] palette = new int[128];
    public final int[] tile = new int[64 * 64];

    public ZrleReader(PixelFormat pixelFormat) {
        this.pixelFormat = pixelFormat;
        this.cpixelBytes = pixelFormat.bitsPerPixel == 32 && pixelFormat.depthBits <= 24 ? 3 : pixelFormat.bytesPerPixel;
    }

    // Fails the connection when fewer than count bytes are left before dataLen.
    public static void requireBytes(ProtoReader cursor, int dataLen, int count) throws ConnectionException {
        if (cursor.position + count > dataLen) {
            throw new ConnectionException("Protocol error: ZRLE data ends early", null, 6);
        }
    }

    public static int readCpixel(ZrleReader zrle, byte[] data, ProtoReader cursor) {
        int color = zrle.pixelFormat.decodeColor(data, cursor.position, zrle.cpixelBytes);
        cursor.position += zrle.cpixelBytes;
        return color;
    }
}
