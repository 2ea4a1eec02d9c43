/*
 * Writes bits most significant first, including the Exp-Golomb code ue(v), for rewriting an
 * H.264 SPS. A byte reaches output only once all eight of its bits are written; bitOffset counts
 * the bits of the byte being filled, so a caller pads with writeBit(0) until it is 0 again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class BitWriter {
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public int current;
    public int bitOffset;

    public final void writeBit(int bit) {
        this.current = (this.current << 1) | (bit & 1);
        this.bitOffset++;
        if (this.bitOffset == 8) {
            this.output.write(this.current);
            this.current = 0;
            this.bitOffset = 0;
        }
    }

    // The low count bits of value, highest first.
    public final void writeBits(int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            writeBit(value >>> i);
        }
    }

    // ue(v): value + 1 in binary, behind as many zeros as it has bits after its leading one.
    public final void writeUE(int value) {
        int code = value + 1;
        int bits = 32 - Integer.numberOfLeadingZeros(code);
        writeBits(0, bits - 1);
        writeBits(code, bits);
    }
}
