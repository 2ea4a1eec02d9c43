/*
 * The file-transfer messages the client sends to the Mac (RFB message 34). Each is an envelope
 * around a payload: 34, 0, the 32-bit length of what follows, a 16-bit 1, the 16-bit sub-type and
 * the 32-bit transfer id. Sub-types: 1 asks for a download, 2 starts an upload into a folder, 100
 * announces an upload's size and file count, 101 a file's header, 102 a chunk, 104 the end.
 * These are the main version's names of AppUtils.kt's buildHeaderEntry, buildFileHeader,
 * buildArchiveEntry and frameMessage, which Java could not reach there.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class Packets {
    private Packets() {
    }

    /**
     * A transfer request of the given sub-type (1 download, 2 upload) for a Mac path: the offset,
     * a zero word, the UTF-8 path's length, the path and a terminating zero.
     */
    public static byte[] start(int type, long sessionId, String path, long offset) {
        byte[] bytes = path.getBytes(StandardCharsets.UTF_8);
        // 11 = 4 + 4 + 2 + 1: the offset, a zero word, the name length and the terminating zero.
        ByteWriter writer = new ByteWriter(bytes.length + 11);
        writer.writeInt(offset);
        writer.writeInt(0L);
        writer.writeShort(bytes.length);
        writer.writeBytes(bytes, bytes.length);
        writer.writeByte(0);
        return envelope(writer.toByteArray(), sessionId, type);
    }

    /**
     * Sub-type 100: the size of the whole upload and its number of files.
     */
    public static byte[] batchEnd(long sessionId, long size, int count) {
        // Size rounded up to whole 4 KiB blocks: size 0 gives 0, 1 or 4096 give 4096, 4097 gives
        // 8192.
        long allocated = ((4095L + size) / 4096L) << 12;
        // 52 bytes = three 32-bit fields plus five 64-bit fields.
        ByteWriter writer = new ByteWriter(52);
        writer.writeInt(1L);
        writer.writeInt(0L);
        writer.writeLong(size);
        writer.writeLong(allocated);
        writer.writeLong(count);
        writer.writeLong(0L);
        writer.writeLong(0L);
        writer.writeInt(0L);
        return envelope(writer.toByteArray(), sessionId, 100);
    }

    /**
     * Sub-type 101: one file's header, with its size, its time in all four date slots, a plain
     * file's mode (0100644) and its UTF-8 name.
     */
    public static byte[] fileHeader(long sessionId, long size, long timeMillis, String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        // Room for the 104 fixed bytes, the name and its terminating zero, with 8 to spare.
        ByteWriter writer = new ByteWriter(bytes.length + 113);
        writer.writeByte(1);
        writer.writePadding(41);
        writer.writeLong(size);
        // Each slot: seconds since 1904 as a 16-bit high part and a 32-bit low part, then a 16-bit
        // fraction of a second. floorDiv and floorMod keep times before 1970 right: -1 ms gives a
        // fraction of (999 << 16) / 1000 = 65470, 500 ms gives 32768.
        for (int i = 0; i < 4; i++) {
            long seconds = Math.floorDiv(timeMillis, 1000L) + 2082844800L;
            int fraction = (int) ((Math.floorMod(timeMillis, 1000L) << 16) / 1000L);
            writer.writeShort((int) (seconds >>> 32));
            writer.writeInt(seconds & 0xffffffffL);
            writer.writeShort(fraction);
        }
        writer.writePadding(8);
        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeShort(33188);
        writer.writeInt(126L);
        writer.writeShort(bytes.length);
        writer.writeShort(0);
        writer.writeBytes(bytes, bytes.length);
        writer.writeByte(0);
        return envelope(writer.toByteArray(), sessionId, 101);
    }

    /**
     * Wraps payload in the 14-byte header. The length counts the 8 bytes of the 16-bit 1, the
     * sub-type and the id plus the payload, so a 52-byte payload gives 60.
     */
    public static byte[] envelope(byte[] payload, long sessionId, int type) {
        int length = payload.length;
        ByteWriter writer = new ByteWriter(length + 14);
        writer.writeByte(34);
        writer.writeByte(0);
        writer.writeInt(length + 8);
        writer.writeShort(1);
        writer.writeShort(type);
        writer.writeInt(sessionId);
        writer.writeBytes(payload, payload.length);
        return writer.toByteArray();
    }
}
