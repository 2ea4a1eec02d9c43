/*
 * Reads big-endian numbers out of byte arrays.
 */
package unnamed;

public abstract class ByteReader {
    // The two bytes at offset as an unsigned number, high byte first: 0x01 0x2C gives 300.
    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 255) << 8 | data[offset + 1] & 255;
    }
}
