/*
 * An Inflater and the buffer that it fills; kind 8 reads a zlib stream (CryptoUtils.inflate).
 */
package unnamed;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflateBuffer {
    public final byte kind;
    public final Object inflater;
    public Object output;

    public InflateBuffer(byte kind) {
        this.kind = kind;
        this.inflater = new Inflater();
    }

    // Inflates the first length bytes of data into a new buffer of at most maxSize bytes and
    // returns how many were written; a damaged stream, or one that does not end within maxSize,
    // is refused.
    public final int inflate(byte[] data, int length, int maxSize) throws InflateFailure {
        Inflater zlib = (Inflater) this.inflater;
        byte[] buffer = new byte[maxSize];
        this.output = buffer;
        zlib.setInput(data, 0, length);
        int written = 0;
        try {
            while (!zlib.finished() && written < maxSize) {
                int n = zlib.inflate(buffer, written, maxSize - written);
                if (n == 0 && (zlib.needsInput() || zlib.needsDictionary())) {
                    break;
                }
                written += n;
            }
        } catch (DataFormatException e) {
            throw new InflateFailure("damaged zlib stream: " + e.getMessage());
        }
        if (!zlib.finished()) {
            throw new InflateFailure(zlib.needsInput() ? "zlib stream ends early" : "inflated data exceeds " + maxSize + " bytes");
        }
        return written;
    }
}
