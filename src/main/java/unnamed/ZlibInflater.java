/*
 * One zlib stream of an RFB connection. The Zlib and ZRLE encodings each keep a single stream
 * for the whole connection, so the Inflater lives as long as the decoder context. output grows
 * as needed and holds the bytes of the last call.
 */
package unnamed;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class ZlibInflater {
    public final Inflater inflater = new Inflater();
    public byte[] output = new byte[65536];

    /**
     * Inflates the first length bytes of data and returns how many bytes came out. With expected
     * above 0 it stops once that many are there; with 0 it takes everything the input gives.
     */
    public final int inflateInto(byte[] data, int length, int expected) throws ConnectionException {
        if (expected > output.length) {
            output = new byte[expected];
        }
        inflater.setInput(data, 0, length);
        int total = 0;
        try {
            while (expected <= 0 || total < expected) {
                if (total == output.length) {
                    output = Arrays.copyOf(output, output.length << 1);
                }
                int n = inflater.inflate(output, total, output.length - total);
                if (n == 0) {
                    if (inflater.needsInput() || inflater.finished() || inflater.needsDictionary()) {
                        break;
                    }
                }
                total += n;
            }
        } catch (DataFormatException e) {
            throw new ConnectionException("Protocol error: bad zlib data", e, 4);
        }
        return total;
    }
}
