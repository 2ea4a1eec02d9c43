package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.zip.Deflater;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

/** The negotiation plists: encoding and reading back, the framed descriptors, and what is refused. */
public class BinaryPlistCodecTest {
    private static final String BLOB_KEY = "avcMediaStreamNegotiatorMediaBlob";

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteBuffer out = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] part : parts) {
            out.put(part);
        }
        return out.array();
    }

    private static byte[] zlib(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        byte[] out = new byte[data.length + 64];
        int n = deflater.deflate(out);
        deflater.end();
        return Arrays.copyOf(out, n);
    }

    // A marker with its count, the count as a two-byte integer object from 15 on.
    private static byte[] marker(int type, int count) {
        return count < 15 ? bytes(type << 4 | count) : bytes(type << 4 | 15, 0x11, count >> 8, count);
    }

    private static byte[] ascii(String text) {
        return concat(marker(5, text.length()), text.getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] data(byte[] payload) {
        return concat(marker(4, payload.length), payload);
    }

    // A bplist00 of these objects in order: 1-byte references, 2-byte offsets, top object 0.
    private static byte[] plist(byte[]... objects) {
        int size = 8 + Arrays.stream(objects).mapToInt(o -> o.length + 2).sum() + 32;
        ByteBuffer out = ByteBuffer.allocate(size).put("bplist00".getBytes(StandardCharsets.US_ASCII));
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.position();
            out.put(objects[i]);
        }
        int table = out.position();
        for (int offset : offsets) {
            out.putShort((short) offset);
        }
        out.put(new byte[6]).put((byte) 2).put((byte) 1).putLong(objects.length).putLong(0L).putLong(table);
        return out.array();
    }

    // A dictionary whose media blob is proto deflated.
    private static byte[] mediaPlist(byte[] proto) {
        return plist(bytes(0xD1, 1, 2), ascii(BLOB_KEY), data(zlib(proto)));
    }

    // Two sections after the 18-byte header, their lengths at 8 and 10, behind a 2-byte length.
    private static byte[] frame(byte[] first, byte[] second) {
        ByteBuffer body = ByteBuffer.allocate(18 + first.length + second.length);
        body.putShort(8, (short) first.length).putShort(10, (short) second.length);
        body.position(18);
        body.put(first).put(second);
        return concat(bytes(body.capacity() >> 8, body.capacity()), body.array());
    }

    private static Object entryValue(ArrayList entries, int index, int fieldNumber) {
        KeyValue entry = (KeyValue) entries.get(index);
        assertEquals(fieldNumber, entry.key);
        return entry.value;
    }

    @Test
    public void negotiationPayloadReadsBackItsMediaAndDictionary() {
        ArrayList media = new ArrayList();
        media.add(new KeyValue(1, new VarintValue(300L)));
        media.add(new KeyValue(3, BinaryPlistCodec.buildAvcRequest(7L, Arrays.asList(5L, 6L), "call", 2L)));
        byte[] payload = BinaryPlistCodec.encodeNegotiationPayload(8, media, "id-\u00e9");

        ArrayList entries = BinaryPlistCodec.parseBplistBlob(payload);
        assertEquals(2, entries.size());
        assertEquals(300L, entryValue(entries, 0, 1));
        // The AVC request keeps its order: pointer, one nested list per output, call id, count.
        assertEquals("1=7 2=[10 bytes] 2=[10 bytes] 3=[4 bytes] 4=2",
                BinaryPlistCodec.formatDescriptor(frame(payload, new byte[0]), true));

        // One dictionary, four keys, four values: 1-byte offsets and references, top object 0.
        int n = payload.length;
        assertEquals("bplist00", new String(payload, 0, 8, StandardCharsets.US_ASCII));
        assertArrayEquals(bytes(1, 1, 0, 0, 0, 0, 0, 0, 0, 9), Arrays.copyOfRange(payload, n - 26, n - 16));
        Ref.IntRef objectBudget = new Ref.IntRef();
        objectBudget.element = 100;
        Ref.LongRef sizeBudget = new Ref.LongRef();
        sizeBudget.element = n;
        Map map = (Map) BinaryPlistObjects.parseObject(9, objectBudget, payload, 1, BinaryPlistObjects.readLong(payload, n - 8, 8), 1, n - 32, sizeBudget, 0, 0);
        assertEquals(Arrays.asList("avcMediaStreamOptionRemoteEndpointInfo", "avcMediaStreamNegotiatorMode", BLOB_KEY, "avcMediaStreamOptionCallID"), new ArrayList(map.keySet()));
        assertEquals(8L, map.get("avcMediaStreamNegotiatorMode"));
        assertEquals("id-\u00e9", map.get("avcMediaStreamOptionCallID"));
        byte[] endpoint = concat(bytes(0x08, 0, 0x10, 1, 0x1a, 7), "Mac13,1".getBytes(StandardCharsets.US_ASCII),
                bytes(0x22, 11), "2235.63.5.2".getBytes(StandardCharsets.US_ASCII), bytes(0x2a, 6), "26A428".getBytes(StandardCharsets.US_ASCII));
        assertArrayEquals(endpoint, (byte[]) map.get("avcMediaStreamOptionRemoteEndpointInfo"));
    }

    @Test
    public void offsetWidthGrowsWithTheTableAndStillReadsBack() {
        Random random = new Random(1);
        for (int length : new int[] {600, 100000}) {
            char[] text = new char[length];
            for (int i = 0; i < length; i++) {
                text[i] = (char) (33 + random.nextInt(94));
            }
            ArrayList media = new ArrayList();
            media.add(new KeyValue(9, new StringValue(new String(text))));
            byte[] payload = BinaryPlistCodec.encodeNegotiationPayload(7, media, "c");
            assertEquals(length == 600 ? 2 : 4, payload[payload.length - 26]);
            byte[] value = (byte[]) entryValue(BinaryPlistCodec.parseBplistBlob(payload), 0, 9);
            assertEquals(new String(text), new String(value, StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void descriptorRendersTheChosenSectionOrQuestionMark() {
        // Section one carries field 3 with varint, bytes, fixed64 and fixed32 fields.
        byte[] nested = concat(bytes(0x08, 7, 0x22, 2, 'A', 'B', 0x29), new byte[8], bytes(0x35), new byte[4]);
        byte[] first = mediaPlist(concat(bytes(0x1a, nested.length), nested));
        ArrayList second = new ArrayList();
        second.add(new KeyValue(5, new ItemListState(Arrays.asList(new KeyValue(1, new VarintValue(1920L))))));
        byte[] frame = frame(first, BinaryPlistCodec.encodeNegotiationPayload(7, second, "c"));
        assertEquals("1=7 4=[2 bytes] 5=[8 bytes] 6=[4 bytes]", BinaryPlistCodec.formatDescriptor(frame, true));
        assertEquals("1=1920", BinaryPlistCodec.formatDescriptor(frame, false));

        // Sections past the body, a section that is not a plist, no field 5.
        assertEquals("?", BinaryPlistCodec.formatDescriptor(Arrays.copyOf(frame, frame.length - 1), false));
        byte[] broken = frame.clone();
        broken[2 + 18] = 'x';
        assertEquals("?", BinaryPlistCodec.formatDescriptor(broken, true));
        assertEquals("?", BinaryPlistCodec.formatDescriptor(frame(first, first), false));
    }

    @Test
    public void malformedPlistsAndBlobsGiveNull() {
        // The blob is long enough for its length to follow the marker as an integer: marker at
        // 48, length at 51, the data from 52 up to the offset table, six bytes before the trailer.
        byte[] good = mediaPlist(bytes(0x08, 1, 0x10, 2, 0x18, 3, 0x20, 4, 0x28, 5));
        int n = good.length;
        assertEquals(5L, entryValue(BinaryPlistCodec.parseBplistBlob(good), 4, 5));
        byte[][] faults = {
            // another header; more objects than the offset table holds
            patch(good, 7, '1'), patch(good, n - 17, 30),
            // data running on into the trailer (zlib would ignore the tail)
            patch(good, 51, n - 32 - 52 + 4),
            // a value reference past the objects, though the trailer's padding holds an offset
            patch(patch(good, 8 + 2, 3), n - 31, 48),
            // cut short
            Arrays.copyOf(good, n - 1),
            // the blob: not zlib, over 1 MiB inflated, group wire type, varint or bytes cut short
            plist(bytes(0xD1, 1, 2), ascii(BLOB_KEY), data(bytes(1, 2, 3))), mediaPlist(new byte[1048578]),
            mediaPlist(bytes(0x0b)), mediaPlist(bytes(0x08, 0x80)), mediaPlist(bytes(0x12, 5, 1)),
        };
        for (int i = 0; i < faults.length; i++) {
            assertNull("fault " + i, BinaryPlistCodec.parseBplistBlob(faults[i]));
        }
    }

    private static byte[] patch(byte[] plist, int index, int value) {
        byte[] out = plist.clone();
        out[index] = (byte) value;
        return out;
    }

    // The media dictionary with a second key whose value is object 4, then more objects.
    private static byte[] withExtra(byte[]... extra) {
        byte[][] objects = new byte[4 + extra.length][];
        objects[0] = bytes(0xD2, 1, 2, 3, 4);
        objects[1] = ascii(BLOB_KEY);
        objects[2] = ascii("k");
        objects[3] = data(zlib(bytes(0x08, 1)));
        System.arraycopy(extra, 0, objects, 4, extra.length);
        return plist(objects);
    }

    private static byte[] arrayOf(int count, int ref) {
        byte[] refs = new byte[count];
        Arrays.fill(refs, (byte) ref);
        return concat(marker(10, count), refs);
    }

    @Test
    public void budgetsBoundObjectsExpansionAndNesting() {
        // 4096 objects may be read, a shared one each time: four before the array and itself.
        assertNotNull(BinaryPlistCodec.parseBplistBlob(withExtra(arrayOf(4091, 5), bytes(0x10, 1))));
        assertNull(BinaryPlistCodec.parseBplistBlob(withExtra(arrayOf(4092, 5), bytes(0x10, 1))));
        // Payload read may reach four times the input plus 1024: one 1000-byte data object
        // shared four times fits, six times does not.
        byte[] kilobyte = data(new byte[1000]);
        assertNotNull(BinaryPlistCodec.parseBplistBlob(withExtra(arrayOf(4, 5), kilobyte)));
        assertNull(BinaryPlistCodec.parseBplistBlob(withExtra(arrayOf(6, 5), kilobyte)));
        // Arrays nested in a chain: 63 below the dictionary fit, 64 do not.
        for (int depth : new int[] {63, 64}) {
            byte[][] chain = new byte[depth + 1][];
            for (int i = 0; i < depth; i++) {
                chain[i] = bytes(0xA1, 5 + i);
            }
            chain[depth] = bytes(0x10, 1);
            assertEquals(depth == 63, BinaryPlistCodec.parseBplistBlob(withExtra(chain)) != null);
        }
    }
}
