/*
 * Messages the RFB client sends that are not built inline, and the varint reader for pasteboard
 * payloads. The Apple messages use the layout the client's other Apple messages have: a type
 * byte, a pad byte, a 16-bit body length and the body, all big-endian. The pasteboard messages
 * mirror the server's pasteboard message (type 31) that handleMessage parses.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.zip.Deflater;

import kotlin.Pair;
import kotlin.text.Charsets;

public final class Messages {
    // Sent in the clear right before the client switches to the keys of rect 1103: turns on
    // encryption (type 18, version 1).
    public static final byte[] CLIENT_INIT = {18, 0, 0, 4, 0, 0, 0, 1};
    // Sent once the encrypted channel runs and the formats are set: the client wants updates
    // pushed (type 16, on).
    public static final byte[] CLIENT_READY = {16, 0, 0, 4, 0, 0, 0, 1};
    // Follows the viewer-info message 33: an empty viewer-info extension (type 19).
    public static final byte[] PAD = {19, 0, 0, 0};

    private Messages() {
    }

    // An incremental FramebufferUpdateRequest for the whole w x h frame.
    public static byte[] framebufferRequest(int w, int h) {
        ByteWriter writer = new ByteWriter(10);
        writer.writeByte(3);
        writer.writeByte(1);
        writer.writeShort(0);
        writer.writeShort(0);
        writer.writeShort(w);
        writer.writeShort(h);
        return writer.toByteArray();
    }

    // Asks the Mac for its pasteboard in this session: a pasteboard message without content.
    public static byte[] sessionRequest(long sessionId) {
        return pasteboard(sessionId, null);
    }

    /**
     * A pasteboard message with these items (pairs of UTI and bytes), or without content when
     * items is null: type 31, promise flag, pad, session id, inflated length, payload length, then
     * the zlib payload. The payload holds the flavour count and, per flavour, its UTI, a zero, no
     * properties and the data, each length a varint.
     */
    public static byte[] pasteboard(long sessionId, List<Pair<String, byte[]>> items) {
        byte[] plain = new byte[0];
        byte[] payload = new byte[0];
        if (items != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeVarint(out, items.size());
            for (Pair<String, byte[]> item : items) {
                byte[] uti = item.getFirst().getBytes(Charsets.UTF_8);
                writeVarint(out, uti.length);
                out.write(uti, 0, uti.length);
                writeVarint(out, 0);
                writeVarint(out, 0);
                byte[] data = item.getSecond();
                writeVarint(out, data.length);
                out.write(data, 0, data.length);
            }
            plain = out.toByteArray();
            Deflater deflater = new Deflater();
            deflater.setInput(plain);
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            while (!deflater.finished()) {
                int n = deflater.deflate(chunk);
                compressed.write(chunk, 0, n);
            }
            deflater.end();
            payload = compressed.toByteArray();
        }
        ByteWriter writer = new ByteWriter(16 + payload.length);
        writer.writeByte(31);
        writer.writeByte(0);
        writer.writeByte(0);
        writer.writeByte(0);
        writer.writeInt((int) sessionId);
        writer.writeInt(plain.length);
        writer.writeInt(payload.length);
        writer.writeBytes(payload, payload.length);
        return writer.toByteArray();
    }

    /**
     * Asks the Mac for a virtual display of this size in points and scale, named after this
     * device: type 29, then width, height, scale, pad and the UTF-8 name with its length.
     */
    public static byte[] displaySizeMessage(VirtualDisplayRequest size, String name) {
        byte[] nameBytes = name.getBytes(Charsets.UTF_8);
        ByteWriter writer = new ByteWriter(12 + nameBytes.length);
        writer.writeByte(29);
        writer.writeByte(0);
        writer.writeShort(8 + nameBytes.length);
        writer.writeShort(size.width);
        writer.writeShort(size.height);
        writer.writeByte(size.scale);
        writer.writeByte(0);
        writer.writeShort(nameBytes.length);
        writer.writeBytes(nameBytes, nameBytes.length);
        return writer.toByteArray();
    }

    // Reads an unsigned LEB128 varint at the reader's position; null when the data ends first
    // or the value does not fit 32 bits.
    public static Integer readVarint(ProtoReader reader, byte[] data) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (reader.position >= data.length) {
                return null;
            }
            int b = data[reader.position++] & 0xff;
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        return null;
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7f) != 0) {
            out.write(value & 0x7f | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
