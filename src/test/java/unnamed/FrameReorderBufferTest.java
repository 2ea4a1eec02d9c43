/*
 * Drives FrameReorderBuffer directly: each test registers FrameEntry objects in pendingByKey by
 * sequence, feeds payloads through addFragment, and collects what the callback hands on in
 * delivered. The checks cover 16-bit sequence arithmetic, two-byte length-prefixed units,
 * reassembly of H.264 FU-A and HEVC type 49 fragments behind a 00 00 00 01 start code, holding
 * frames until a key frame and until gaps fill, dropping malformed frames, and evict skipping past
 * or resetting on stuck frames.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import org.junit.Test;

public class FrameReorderBufferTest {
    private final List<EncodedPacket> delivered = new ArrayList<>();

    private FrameReorderBuffer buffer(CodecKind codec) {
        // The callback is a Kotlin function, so the Java lambda has to return Unit.INSTANCE.
        return new FrameReorderBuffer(1000L, 4, codec, packet -> {
            delivered.add((EncodedPacket) packet);
            return Unit.INSTANCE;
        });
    }

    // A frame registered under its sequence, as the media session does before adding packets.
    private static FrameEntry frame(FrameReorderBuffer buffer, int seq, int stripe, int capacity) {
        // The capacity is how many distinct packets complete the frame: the three-fragment frame
        // below uses 3, single-packet frames use 1.
        FrameEntry frame = new FrameEntry(seq, stripe, capacity, 0L);
        buffer.pendingByKey.put(seq, frame);
        return frame;
    }

    /**
     * A fragment: raw payload bytes in the second slot and no unit list.
     */
    private static NalPayload fu(int... bytes) {
        return new NalPayload(null, bytes(bytes));
    }

    // Complete units, each one slice.
    private static NalPayload units(byte[]... nals) {
        List<List<ByteSlice>> list = new ArrayList<>();
        for (byte[] nal : nals) {
            list.add(Arrays.asList(new ByteSlice(nal, 0, nal.length)));
        }
        return new NalPayload(list, null);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void sequenceDiffWrapsAt16Bits() {
        // 2 − 65534 is −65532, which wraps to 4; the reverse gives −4; a difference of exactly
        // 32768 comes out as −32768.
        assertEquals(4, FrameReorderBuffer.sequenceDiff(2, 65534));
        assertEquals(-4, FrameReorderBuffer.sequenceDiff(65534, 2));
        assertEquals(-32768, FrameReorderBuffer.sequenceDiff(0, 32768));
    }

    @Test
    public void lengthPrefixedUnitsAreSplitOrRejected() {
        // From offset 1 with two-byte big-endian sizes: size 2 covers bytes 3–4, then size 1 at
        // bytes 5–6 puts the second unit at offset 7, length 1.
        ArrayList units = FrameReorderBuffer.parseLengthPrefixed(bytes(0xFF, 0, 2, 0xA1, 0xA2, 0, 1, 0xB1), 1, 1);
        assertEquals(2, units.size());
        ByteSlice second = (ByteSlice) ((List) units.get(1)).get(0);
        assertEquals(7, second.offset);
        assertEquals(1, second.length);
        // Null for a trailing byte too short to hold a size, a size of 3 with only 2 bytes behind
        // it, the same one-unit input with 2 as the last argument, and a start at the array's end.
        assertNull(FrameReorderBuffer.parseLengthPrefixed(bytes(0, 1, 0xA1, 0), 0, 1));
        assertNull(FrameReorderBuffer.parseLengthPrefixed(bytes(0, 3, 0xA1, 0xA2), 0, 1));
        assertNull(FrameReorderBuffer.parseLengthPrefixed(bytes(0, 1, 0xA1), 0, 2));
        assertNull(FrameReorderBuffer.parseLengthPrefixed(bytes(0, 1), 2, 1));

        Ref.IntRef cursor = new Ref.IntRef();
        ArrayList counted = new ArrayList();
        byte[] data = bytes(0, 1, 0xA1, 0, 2, 0xB1, 0xB2, 0, 0);
        // Size 1 at bytes 0–1 with one byte, then size 2 at 3–4 with two bytes, leave the cursor
        // at 7.
        assertTrue(FrameReorderBuffer.readCountedUnits(cursor, data, null, counted, 2));
        assertEquals(7, cursor.element);
        assertEquals(2, counted.size());
        // A zero-length unit fails, with the cursor already past its size field.
        assertFalse(FrameReorderBuffer.readCountedUnits(cursor, data, null, counted, 1));
        assertEquals(9, cursor.element);
        cursor.element = 0;
        // A size of 5 with one byte behind it fails as well.
        assertFalse(FrameReorderBuffer.readCountedUnits(cursor, bytes(0, 5, 1), null, counted, 1));
    }

    @Test
    public void h264FragmentsAreJoinedInSequenceOrderAcrossTheWrap() {
        FrameReorderBuffer buffer = buffer(CodecKind.H264);
        FrameEntry frame = frame(buffer, 10, 2, 3);
        // FU-A: indicator 0x7C (NRI 3), headers start|5, 5, end|5; arrival order end, start, middle.
        buffer.addFragment(frame, 0, fu(0x7C, 0x45, 0xC1, 0xC2), 5L);
        buffer.addFragment(frame, 65534, fu(0x7C, 0x85, 0xA1, 0xA2), 6L);
        // A duplicate does not count towards the frame's packets.
        buffer.addFragment(frame, 65534, fu(0x7C, 0x85, 0xEE), 7L);
        assertTrue(delivered.isEmpty());
        // The third distinct packet completes the frame: sequences 65534, 65535 and 0 are joined
        // in that order, the first 65534 copy is kept, and the rebuilt header 0x65 is the
        // indicator's NRI bits 0x60 with FU type 5.
        buffer.addFragment(frame, 65535, fu(0x7C, 0x05, 0xB1), 8L);

        assertEquals(1, delivered.size());
        EncodedPacket packet = delivered.get(0);
        assertArrayEquals(bytes(0, 0, 0, 1, 0x65, 0xA1, 0xA2, 0xB1, 0xC1, 0xC2), packet.data);
        assertTrue(packet.keyFrame);
        assertEquals(10, packet.sequence);
        assertEquals(2, packet.stripe);
        assertEquals(Integer.valueOf(11), buffer.nextSeq);
    }

    @Test
    public void framesWaitForAKeyFrameAndAreDeliveredInOrder() {
        FrameReorderBuffer buffer = buffer(CodecKind.H264);
        byte[] slice = {0x41, 1};
        buffer.addFragment(frame(buffer, 5, 0, 1), 100, units(slice), 0L);
        assertTrue(delivered.isEmpty());

        // The key frame (SPS + PPS + IDR in one packet) starts delivery and drops frame 5.
        buffer.addFragment(frame(buffer, 7, 0, 1), 200, units(bytes(0x67, 0xAA), bytes(0x68, 0xBB), bytes(0x65, 0xCC)), 0L);
        // Frame 5, a type 1 slice ahead of the key frame, was removed rather than delivered.
        assertFalse(buffer.pendingByKey.containsKey(5));
        assertArrayEquals(bytes(0, 0, 0, 1, 0x67, 0xAA, 0, 0, 0, 1, 0x68, 0xBB, 0, 0, 0, 1, 0x65, 0xCC), delivered.get(0).data);

        // Frame 9 waits for the gap at 8.
        buffer.addFragment(frame(buffer, 9, 0, 1), 300, units(slice), 0L);
        assertEquals(1, delivered.size());
        // Filling the gap at 8 delivers 8 and then the waiting 9 in the same call.
        buffer.addFragment(frame(buffer, 8, 0, 1), 250, units(slice), 0L);
        assertEquals(3, delivered.size());
        assertEquals(8, delivered.get(1).sequence);
        assertFalse(delivered.get(1).keyFrame);
        assertEquals(9, delivered.get(2).sequence);
        assertEquals(Integer.valueOf(10), buffer.nextSeq);
    }

    @Test
    public void malformedFramesAreDroppedAndCounted() {
        FrameReorderBuffer buffer = buffer(CodecKind.H264);
        // A continuation with no start.
        buffer.addFragment(frame(buffer, 1, 0, 1), 1, fu(0x7C, 0x05, 1), 0L);
        // A fragment shorter than its header.
        buffer.addFragment(frame(buffer, 2, 0, 1), 1, fu(0x7C), 0L);
        // Complete units while a fragmented unit is open.
        FrameEntry open = frame(buffer, 3, 0, 2);
        buffer.addFragment(open, 1, fu(0x7C, 0x85, 1), 0L);
        buffer.addFragment(open, 2, units(bytes(0x65, 1)), 0L);
        // A fragmented unit that never ends.
        buffer.addFragment(frame(buffer, 4, 0, 1), 1, fu(0x7C, 0x85, 1), 0L);
        // A continuation of another NAL type than the open one.
        FrameEntry mixed = frame(buffer, 5, 0, 2);
        buffer.addFragment(mixed, 1, fu(0x7C, 0x85, 1), 0L);
        buffer.addFragment(mixed, 2, fu(0x7C, 0x41, 2), 0L);

        // Each of the five cases counts once and its frame leaves pendingByKey.
        assertEquals(5, buffer.failedCount);
        assertTrue(buffer.pendingByKey.isEmpty());
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void hevcFragmentsRebuildTheTwoByteHeader() {
        FrameReorderBuffer buffer = buffer(CodecKind.HEVC);
        // Type 49 fragments of an IDR_W_RADL (19) unit: payload header, FU header, DONL.
        FrameEntry key = frame(buffer, 1, 0, 2);
        // Payload header 0x62 0x01 gives type 49; FU header 0x93 is start plus type 19, 0x53 is
        // end plus 19, and the two DONL bytes are not copied. The rebuilt first byte is 19 shifted
        // left once, 0x26, with 0x01 kept; the packets arrive as 11 then 10 and are joined by
        // sequence.
        buffer.addFragment(key, 11, fu(0x62, 0x01, 0x53, 0, 8, 0xD2), 0L);
        buffer.addFragment(key, 10, fu(0x62, 0x01, 0x93, 0, 7, 0xD1), 0L);
        assertArrayEquals(bytes(0, 0, 0, 1, 0x26, 0x01, 0xD1, 0xD2), delivered.get(0).data);
        assertTrue(delivered.get(0).keyFrame);

        // TRAIL_R (1) is not a key frame.
        buffer.addFragment(frame(buffer, 2, 0, 1), 12, units(bytes(0x02, 0x01, 0xE1)), 0L);
        assertFalse(delivered.get(1).keyFrame);
    }

    @Test
    public void evictSkipsToTheNextKeyFrameOrResets() {
        FrameReorderBuffer buffer = buffer(CodecKind.H264);
        byte[] idr = {0x65, 1};
        byte[] slice = {0x41, 1};
        buffer.addFragment(frame(buffer, 1, 0, 1), 1, units(idr), 0L);
        frame(buffer, 2, 0, 2);
        buffer.addFragment(frame(buffer, 3, 0, 1), 3, units(slice), 0L);
        buffer.addFragment(frame(buffer, 4, 0, 1), 4, units(idr), 0L);
        // At time 200 nothing changes: frame 1 went out on arrival, and 3 and 4 wait behind the
        // empty frame 2.
        buffer.evict(200L);
        assertEquals(1, delivered.size());

        // Frame 2 never completes: 2 and 3 are dropped and delivery goes on from key frame 4.
        buffer.evict(201L);
        assertEquals(2, buffer.droppedCount);
        assertEquals(2, delivered.size());
        assertEquals(4, delivered.get(1).sequence);
        assertEquals(Integer.valueOf(5), buffer.nextSeq);

        // With no key frame ahead everything is reset until the next key frame.
        buffer.addFragment(frame(buffer, 7, 0, 1), 7, units(slice), 300L);
        // Frame 7 waits behind the missing 5 and 6 with no key frame after it; at 501 the state is
        // cleared, nextSeq goes back to null and overflowed is set.
        buffer.evict(501L);
        assertTrue(buffer.pendingByKey.isEmpty());
        assertNull(buffer.nextSeq);
        assertTrue(buffer.overflowed);

        // Before delivery starts, only more than 512 pending frames clear the map.
        FrameReorderBuffer waiting = buffer(CodecKind.H264);
        // 513 frames, one more than 512, while nextSeq is still unset.
        for (int seq = 0; seq < 513; seq++) {
            frame(waiting, seq, 0, 1);
        }
        waiting.evict(0L);
        assertTrue(waiting.pendingByKey.isEmpty());
        assertFalse(waiting.overflowed);
    }
}
