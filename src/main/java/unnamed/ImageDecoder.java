/*
 * Reads pixel data from a socket stream and turns it into int pixels for the given colour depth.
 * checkedArea and checkedLength reject sizes past fixed limits with a ConnectionException.
 * ensureBuffer grows the shared byte buffer on demand, and decodeColors and readPixel convert raw
 * bytes into pixel values. VncClient's rectangle decoders share one per connection (its fields
 * carry the names VncClient reads them by).
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ImageDecoder {

    public final TlsSocket stream;
    public final PixelFrame frame;
    public final PixelFormat pixelFormat;
    public final byte bytesPerPixel;
    public final ZlibInflater zlib;
    public final ZlibInflater zrleZlib;
    public final ZrleReader zrle;
    public byte[] buf;
    public int[] pixelBuf;

    public ImageDecoder(TlsSocket input, PixelFrame output, PixelFormat format) {
        this.stream = input;
        this.frame = output;
        this.pixelFormat = format;

        this.bytesPerPixel = format.bytesPerPixel;
        this.zlib = new ZlibInflater();
        this.zrleZlib = new ZlibInflater();

        this.zrle = new ZrleReader(format);

        // Buffers start at 65,536 bytes and 4096 ints; only the byte buffer is grown here.
        this.buf = new byte[65536];
        this.pixelBuf = new int[4096];
    }

    public static int checkedArea(int w, int h, int bytesPerPixel) throws ConnectionException {
        // Multiplying in long keeps large sides from overflowing int: 10000×10000 gives
        // 100,000,000, above the 67,108,864 cap, so it throws, while 100×50 at 4 bytes returns
        // 20,000.
        long area = (long) w * (long) h;
        if (area <= 67108864L) {
            return (int) (area * bytesPerPixel);
        }
        Object[] args = {"rectangle " + w + "\u00d7" + h + " too large"};
        ErrorKind category = ErrorKind.PROTOCOL;
        String message;
        try {
            // Uses the localized protocol message when formatting succeeds; any exception falls
            // back to a plain English string.
            message = (String) ModifierFactory.messageFormatter.invoke(category, args);
        } catch (Exception e) {
            // fall back to an untranslated message
            Object[] formatArgs = Arrays.copyOf(args, 1);
            message = String.format("Protocol error: %1$s", Arrays.copyOf(formatArgs, formatArgs.length));
        }
        throw new ConnectionException(message, null, 6);
    }

    public final byte[] ensureBuffer(int required) {
        byte[] current = this.buf;
        if (current.length >= required) {
            return current;
        }
        // The buffer grows to at least double its size: with 65,536 held, a request for 70,000
        // gets 131,072 and one for 200,000 gets 200,000. Old bytes are not copied.
        byte[] newBuffer = new byte[Math.max(required, current.length << 1)];
        this.buf = newBuffer;
        return newBuffer;
    }

    public final void decodeColors(byte[] raw, int count, int[] out) {
        if (this.bytesPerPixel == 4) {
            // raw must hold count × 4 bytes, and out must have at least count slots.
            ByteBuffer.wrap(raw, 0, count << 2).order(ByteOrder.LITTLE_ENDIAN)
                    .asIntBuffer().get(out, 0, count);
            for (int i = 0; i < count; i++) {
                // Keeps the low 24 bits: bytes 11 22 33 44 read little-endian as 0x44332211 and
                // become 0x332211.
                out[i] = out[i] & 0xFFFFFF;
            }
        } else {
            int bpp = this.bytesPerPixel;
            for (int i = 0; i < count; i++) {
                out[i] = this.pixelFormat.decodeColor(raw, i * bpp, this.pixelFormat.bytesPerPixel);
            }
        }
    }

    public final int checkedLength(int maxLength) throws ConnectionException {
        long len = this.stream.readInt();
        // Allows up to twice maxLength plus 65,536, so maxLength 1,000 accepts lengths up to
        // 67,536.
        if (len >= 0L && len <= ((long) maxLength << 1) + 65536L) {
            return (int) len;
        }
        Object[] args = {"invalid compressed data length " + len};
        ErrorKind category = ErrorKind.PROTOCOL;
        String message;
        try {
            message = (String) ModifierFactory.messageFormatter.invoke(category, args);
        } catch (Exception e) {
            // fall back to an untranslated message
            Object[] formatArgs = Arrays.copyOf(args, 1);
            message = String.format("Protocol error: %1$s", Arrays.copyOf(formatArgs, formatArgs.length));
        }
        throw new ConnectionException(message, null, 6);
    }

    public final int readPixel() throws ConnectionException {
        // A fresh buffer is made on every call, sized to one pixel.
        byte[] buffer = new byte[this.bytesPerPixel];
        this.stream.readFully(buffer, this.bytesPerPixel);
        return this.pixelFormat.decodeColor(buffer, 0, this.pixelFormat.bytesPerPixel);
    }
}
