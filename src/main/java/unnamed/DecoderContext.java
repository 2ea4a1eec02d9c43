/*
 * What the rectangle decoders of one connection share: the stream they read, the frame they draw
 * into, the pixel format the client asked for, reusable buffers and the connection's zlib streams.
 */
package unnamed;

public final class DecoderContext {
    public final TlsSocket stream;
    public final PixelFrame frame;
    public final PixelFormat pixelFormat;
    public final byte bytesPerPixel;
    public byte[] buf = new byte[65536];
    public int[] pixelBuf = new int[16384];
    public final ZlibInflater zlib = new ZlibInflater();
    public final ZlibInflater zrleZlib = new ZlibInflater();
    public final ZrleReader zrle;

    public DecoderContext(TlsSocket stream, PixelFrame frame, PixelFormat pixelFormat) {
        this.stream = stream;
        this.frame = frame;
        this.pixelFormat = pixelFormat;
        this.bytesPerPixel = pixelFormat.bytesPerPixel;
        this.zrle = new ZrleReader(pixelFormat);
    }

    // Decodes count pixels from data into 0xRRGGBB colours, as PixelFormat.decodeColor gives them.
    public final void decodeColors(byte[] data, int count, int[] out) {
        for (int i = 0; i < count; i++) {
            out[i] = pixelFormat.decodeColor(data, i * bytesPerPixel, bytesPerPixel);
        }
    }

    public final int readPixel() throws ConnectionException {
        byte[] data = new byte[bytesPerPixel];
        stream.readFully(data, bytesPerPixel);
        return pixelFormat.decodeColor(data, 0, bytesPerPixel);
    }
}
