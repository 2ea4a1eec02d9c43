/*
 * Rebuilds the video pictures of one media answer from RTP packets. MediaSession sorts each
 * packet into a frame (keyed in frames by its unwrapped decoding-order number) and calls deliver;
 * once a frame holds all its packets their NAL units are joined into one Annex B picture. Pictures
 * go to sink in order, starting at the first key picture; flush skips ahead to the next key
 * picture when the stream stalls, or asks for a new key picture (needKeyFrame) when there is none.
 * baseSsrc is the SSRC of stripe 0 and window the number of stripes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class VideoStream {
    // Frames pending past this many, or a finished frame waiting this long (ms), make flush skip.
    private static final int MAX_PENDING = 512;
    private static final long MAX_WAIT_MS = 200L;

    public final long baseSsrc;
    public final int window;
    public final CodecKind codec;
    public final Function1 sink;
    // FrameEntry by unwrapped decoding-order number.
    public final HashMap frames = new HashMap();
    // Parameter-set packets waiting for their frame, by (SSRC << 16 | sequence).
    public final HashMap fragments = new HashMap();
    // Next picture to hand to sink; null until the first key picture is complete.
    public Integer refTs;
    // First decoding-order number seen, the base for unwrapping until refTs is set.
    public Integer baseTs;
    public int dropped;
    // Frames whose packets could not be joined into NAL units.
    public int failed;
    // Set when delivery has to wait for a new key picture; MediaSession then sends FIR and PLI.
    public volatile boolean needKeyFrame;

    public VideoStream(long baseSsrc, int window, CodecKind codec, Function1 sink) {
        this.baseSsrc = baseSsrc;
        this.window = window;
        this.codec = codec;
        this.sink = sink;
    }

    // Reads count 16-bit length-prefixed units at the cursor into units.
    public static boolean readNal(Ref.IntRef cursor, byte[] data, VideoStream stream, ArrayList units, int count) {
        return FrameReorderBuffer.readCountedUnits(cursor, data, null, units, count);
    }

    // The units of an aggregation packet from offset on, each at least headerSize long; null if
    // malformed or empty.
    public static ArrayList readAggregate(byte[] data, int offset, int headerSize) {
        return FrameReorderBuffer.parseLengthPrefixed(data, offset, headerSize);
    }

    // The 16-bit decoding-order number at offset.
    public static Integer readDon(byte[] data, int offset) {
        return FrameReorderBuffer.readUInt16(data, offset);
    }

    // Signed distance of seq from base in 16-bit sequence space.
    public static int seqDelta(int seq, int base) {
        return FrameReorderBuffer.sequenceDiff(seq, base);
    }

    // Adds one packet's units to frame; the packet that completes it joins the picture.
    public final void deliver(FrameEntry frame, int seq, NalPayload unit, long now) {
        HashMap packets = frame.fragments;
        if (frame.payload != null || packets.containsKey(seq) || packets.size() >= frame.capacity) {
            return;
        }
        packets.put(seq, unit);
        if (packets.size() < frame.capacity) {
            return;
        }
        // Packets in RTP sequence order, measured from any one of them so that a wrap sorts right.
        int firstSeq = ((Number) CollectionsKt.first(packets.keySet())).intValue();
        List sorted = CollectionsKt.sortedWith(packets.entrySet(), new SeqDistanceComparator(null, firstSeq));
        ArrayList ordered = new ArrayList(sorted.size());
        for (Object entry : sorted) {
            ordered.add(((Map.Entry) entry).getValue());
        }
        Pair picture = assemble(ordered, codec == CodecKind.H264);
        if (picture == null) {
            failed++;
            frames.remove(frame.seq);
            return;
        }
        frame.payload = (byte[]) picture.getFirst();
        frame.keyframe = (Boolean) picture.getSecond();
        frame.timestamp = now;
        packets.clear();
        // The first key picture starts delivery; anything before it can't be decoded.
        if (refTs == null && frame.keyframe) {
            Iterator keys = frames.keySet().iterator();
            while (keys.hasNext()) {
                if (((Integer) keys.next()) < frame.seq) {
                    keys.remove();
                }
            }
            refTs = frame.seq;
        }
        drain();
    }

    /*
     * Joins the packets of one frame into Annex B: whole units are taken as they are, and
     * fragmentation units (H.264 FU-A/FU-B, HEVC FU) are put back together under a rebuilt NAL
     * header. Returns the bytes and whether they hold a key picture (H.264 IDR or SPS, HEVC IRAP),
     * or null when the fragments don't fit together.
     */
    private static Pair assemble(ArrayList ordered, boolean isH264) {
        ArrayList units = new ArrayList();
        ArrayList open = null;
        int openType = -1;
        for (Object item : ordered) {
            NalPayload part = (NalPayload) item;
            byte[] raw = part.nalData;
            if (raw == null) {
                // Whole units can't sit inside an open fragmented unit.
                if (open != null) {
                    return null;
                }
                if (part.parameterSets != null) {
                    units.addAll(part.parameterSets);
                }
                continue;
            }
            // FU-B (type 29) carries a decoding-order number after the FU header.
            int headerSize = !isH264 ? 5 : raw.length > 0 && (raw[0] & 0x1F) == 29 ? 4 : 2;
            if (raw.length < headerSize) {
                return null;
            }
            byte fuHeader = raw[isH264 ? 1 : 2];
            int type = fuHeader & (isH264 ? 0x1F : 0x3F);
            if ((fuHeader & 0x80) != 0) {
                // Start bit: a new unit under a header made of the indicator's bits and the type.
                if (open != null) {
                    return null;
                }
                byte[] header = isH264 ? new byte[]{(byte) (raw[0] & 0xE0 | type)} : new byte[]{(byte) (raw[0] & 0x81 | type << 1), raw[1]};
                open = CollectionsKt.arrayListOf(new ByteSlice(header, 0, header.length));
                openType = type;
            } else if (open == null || openType != type) {
                return null;
            }
            open.add(new ByteSlice(raw, headerSize, raw.length - headerSize));
            // End bit closes the unit.
            if ((fuHeader & 0x40) != 0) {
                units.add(open);
                open = null;
            }
        }
        if (open != null || units.isEmpty()) {
            return null;
        }
        int total = 0;
        for (Object unit : units) {
            total += 4;
            for (Object slice : (List) unit) {
                total += ((ByteSlice) slice).length;
            }
        }
        byte[] out = new byte[total];
        boolean key = false;
        int pos = 0;
        for (Object unit : units) {
            // 00 00 00 01 start code
            out[pos + 3] = 1;
            pos += 4;
            for (Object item : (List) unit) {
                ByteSlice slice = (ByteSlice) item;
                System.arraycopy(slice.data, slice.offset, out, pos, slice.length);
                pos += slice.length;
            }
            ByteSlice head = (ByteSlice) ((List) unit).get(0);
            int nalHeader = head.data[head.offset];
            if (isH264) {
                int type = nalHeader & 0x1F;
                key |= type == 5 || type == 7;
            } else {
                int type = nalHeader >> 1 & 0x3F;
                key |= type >= 16 && type < 22;
            }
        }
        return new Pair(out, key);
    }

    // Hands finished pictures to sink in order, up to the first missing or unfinished one.
    public final void drain() {
        Integer start = refTs;
        if (start == null) {
            return;
        }
        int next = start;
        while (true) {
            FrameEntry frame = (FrameEntry) frames.get(next);
            if (frame == null || frame.payload == null) {
                break;
            }
            // Removed first, so a picture is handed over once.
            frames.remove(next);
            next++;
            sink.invoke(new EncodedPacket(frame.payload, frame.seq, frame.flags, frame.keyframe));
        }
        refTs = next;
    }

    /*
     * Unblocks a stalled stream: when too many frames are pending, or a finished picture has
     * waited too long behind a missing one, delivery jumps to the next finished key picture and
     * the skipped frames count as dropped. With no key picture to jump to, everything is dropped
     * and a new key picture is asked for.
     */
    public final void flush(long now) {
        boolean tooMany = frames.size() > MAX_PENDING;
        boolean stalled = false;
        if (!tooMany && refTs != null) {
            for (Object value : frames.values()) {
                FrameEntry frame = (FrameEntry) value;
                if (frame.payload != null && now - frame.timestamp > MAX_WAIT_MS) {
                    stalled = true;
                    break;
                }
            }
        }
        if (!tooMany && !stalled) {
            return;
        }
        if (refTs == null) {
            // Nothing delivered yet: only the memory bound applies.
            frames.clear();
            baseTs = null;
            return;
        }
        Integer target = null;
        for (Object value : frames.values()) {
            FrameEntry frame = (FrameEntry) value;
            if (frame.payload != null && frame.keyframe && frame.seq > refTs && (target == null || frame.seq < target)) {
                target = frame.seq;
            }
        }
        if (target != null) {
            Iterator keys = frames.keySet().iterator();
            while (keys.hasNext()) {
                if (((Integer) keys.next()) < target) {
                    keys.remove();
                    dropped++;
                }
            }
            refTs = target;
            drain();
            return;
        }
        frames.clear();
        fragments.clear();
        refTs = null;
        baseTs = null;
        needKeyFrame = true;
    }
}
