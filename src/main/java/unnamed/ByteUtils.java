/*
 * Big-endian reads from byte arrays, hex dumps and small message literals for the RFB client and
 * its socket.
 */
package unnamed;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static int readUShort(byte[] data, int offset) {
        return (data[offset] & 0xff) << 8 | data[offset + 1] & 0xff;
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8
                | data[offset + 3] & 0xff;
    }

    public static long readUInt(byte[] data, int offset) {
        return readInt(data, offset) & 0xffffffffL;
    }

    public static long readLong(byte[] data, int offset) {
        return (long) readInt(data, offset) << 32 | readUInt(data, offset + 4);
    }

    // Lower-case hex, two digits a byte, no separators.
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(Character.forDigit((b & 0xff) >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    // Each value narrowed to one byte, e.g. toBytes(0, 74, 0, 1) is 00 4A 00 01.
    public static byte[] toBytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    // Wall-clock milliseconds for read deadlines and the idle watchdog, which compares against
    // Clocks.nowMillis.
    public static long clockMillis() {
        return System.currentTimeMillis();
    }
}
