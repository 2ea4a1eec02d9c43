/*
 * Reads an unescaped H.264 RBSP bit by bit, most significant bit first, including the Exp-Golomb
 * codes ue(v) and se(v). Reading past the last byte throws, which H264SpsUtils turns into a note
 * (describeSps) or a null result (rewriteSps).
 */
package unnamed;

public final class BitBuffer {
    public final byte[] data;
    public int bitPos;

    public BitBuffer(byte[] data) {
        this.data = data;
    }

    public final int readBit() {
        int bit = (this.data[this.bitPos >> 3] >> (7 - (this.bitPos & 7))) & 1;
        this.bitPos++;
        return bit;
    }

    public final int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | readBit();
        }
        return value;
    }

    // ue(v): n zero bits, a one, then n more bits. For example 1 reads 0, 010 reads 1 and 00111
    // reads 6.
    public final int readUE() {
        int zeros = 0;
        while (readBit() == 0) {
            zeros++;
        }
        return (1 << zeros) - 1 + readBits(zeros);
    }

    // se(v): code numbers 1, 2, 3, 4 stand for 1, -1, 2, -2.
    public final int readSE() {
        int code = readUE();
        return (code & 1) != 0 ? (code + 1) / 2 : -(code / 2);
    }
}
