/*
 * A growable byte buffer that numbers are written into big-endian; size is how many bytes have
 * been written so far.
 */
package unnamed;

import java.util.Arrays;

public final class ByteWriter {
    private byte[] buffer;
    public int size;

    public ByteWriter() {
        this(64);
    }

    public ByteWriter(int capacity) {
        this.buffer = new byte[Math.max(capacity, 16)];
    }

    // Makes room for count more bytes, at least doubling so that appends stay cheap.
    private void ensure(int count) {
        int end = this.size + count;
        if (end > this.buffer.length) {
            this.buffer = Arrays.copyOf(this.buffer, Math.max(this.buffer.length << 1, end));
        }
    }

    public final void writeByte(int value) {
        ensure(1);
        this.buffer[this.size++] = (byte) value;
    }

    public final void writeShort(int value) {
        writeByte(value >> 8);
        writeByte(value);
    }

    public final void writeInt(int value) {
        writeShort(value >> 16);
        writeShort(value);
    }

    public final void writeLong(long value) {
        writeInt((int) (value >> 32));
        writeInt((int) value);
    }

    // The first length bytes of bytes.
    public final void writeBytes(byte[] bytes, int length) {
        ensure(length);
        System.arraycopy(bytes, 0, this.buffer, this.size, length);
        this.size += length;
    }

    // count zero bytes.
    public final void writePadding(int count) {
        ensure(count);
        this.size += count;
    }

    public final byte[] toByteArray() {
        return Arrays.copyOf(this.buffer, this.size);
    }

    // The low 32 bits of value: RTCP words and SSRCs are held in longs so that they stay unsigned.
    public final void writeInt(long value) {
        writeInt((int) value);
    }
}
