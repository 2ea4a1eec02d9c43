/*
 * Reads pixel data from a socket stream and turns it into int pixels for the given colour depth.
 * checkedArea and checkedLength reject sizes past fixed limits with a ProtocolFailure.
 * ensureBuffer grows the shared byte buffer on demand, and unpack and readPixel convert raw bytes
 * into pixel values.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ImageDecoder {

    public final TlsSocket source;
    public final OverlaySurface input;
    public final ColorDepth format;
    public final byte bytesPerPixel;
    public final WindowInsetsHelper tableA;
    public final WindowInsetsHelper tableB;
    public final PaintScope reader;
    public byte[] pixelBytes;
    public int[] pixelInts;

    public ImageDecoder(TlsSocket input, OverlaySurface output, ColorDepth format) {
        this.source = input;
        this.input = output;
        this.format = format;

        this.bytesPerPixel = format.bytes;
        this.tableA = new WindowInsetsHelper((byte) 8);
        this.tableB = new WindowInsetsHelper((byte) 8);

        this.reader = new PaintScope(format);

        // Buffers start at 65,536 bytes and 4096 ints; only the byte buffer is grown here.
        this.pixelBytes = new byte[65536];
        this.pixelInts = new int[4096];
    }

    public static int checkedArea(int w, int h, int bytesPerPixel) throws ProtocolFailure {
        // Multiplying in long keeps large sides from overflowing int: 10000×10000 gives
        // 100,000,000, above the 67,108,864 cap, so it throws, while 100×50 at 4 bytes returns
        // 20,000.
        long area = (long) w * (long) h;
        if (area <= 67108864L) {
            return (int) (area * bytesPerPixel);
        }
        Object[] args = {ShortcutFactory.concat("rectangle ", w, "\u00d7", h, " too large")};
        ErrorCategory category = ErrorCategory.PROTOCOL;
        String message;
        try {
            // Uses the localized protocol message when formatting succeeds; any exception falls
            // back to a plain English string.
            message = (String) Localizer.messages.format(category, args);
        } catch (Exception e) {
            // fall back to an untranslated message
            Object[] formatArgs = Arrays.copyOf(args, 1);
            message = String.format("Protocol error: %1$s", Arrays.copyOf(formatArgs, formatArgs.length));
        }
        throw new ProtocolFailure(message, null, 6);
    }

    public final byte[] ensureBuffer(int required) {
        byte[] current = this.pixelBytes;
        if (current.length >= required) {
            return current;
        }
        // The buffer grows to at least double its size: with 65,536 held, a request for 70,000
        // gets 131,072 and one for 200,000 gets 200,000. Old bytes are not copied.
        byte[] newBuffer = new byte[Math.max(required, current.length << 1)];
        this.pixelBytes = newBuffer;
        return newBuffer;
    }

    public final void unpack(byte[] raw, int count, int[] out) {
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
                out[i] = this.format.unpackPixel(raw, i * bpp, this.format.bytes);
            }
        }
    }

    public final int checkedLength(int maxLength) throws ProtocolFailure {
        long len = this.source.readInt();
        // Allows up to twice maxLength plus 65,536, so maxLength 1,000 accepts lengths up to
        // 67,536.
        if (len <= ((long) maxLength << 1) + 65536L) {
            return (int) len;
        }
        Object[] args = {"invalid compressed data length " + len};
        ErrorCategory category = ErrorCategory.PROTOCOL;
        String message;
        try {
            message = (String) Localizer.messages.format(category, args);
        } catch (Exception e) {
            // fall back to an untranslated message
            Object[] formatArgs = Arrays.copyOf(args, 1);
            message = String.format("Protocol error: %1$s", Arrays.copyOf(formatArgs, formatArgs.length));
        }
        throw new ProtocolFailure(message, null, 6);
    }

    public final int readPixel() throws ProtocolFailure {
        // A fresh buffer is made on every call, sized to one pixel.
        byte[] buffer = new byte[this.bytesPerPixel];
        this.source.readFully(buffer, this.bytesPerPixel);
        return this.format.unpackPixel(buffer, 0, this.format.bytes);
    }
}
