/*
 * Runs the receiving side of an SRTP media session. It binds one UDP channel for audio and one for
 * video, then authenticates and decrypts incoming SRTP and SRTCP on one background thread. Audio
 * packets go to an AacPlayer, and video packets go to a VideoStream that rebuilds H.264 or HEVC
 * frames. start binds the channels and launches the thread; stop sets a flag and wakes the
 * selector. Video that arrives before media parameters exist is buffered, then replayed once
 * pendingParams is set and the loop applies it through applyParams. The same loop sends encrypted
 * RTCP reports, key-frame requests and feedback through sendRtcp, and publishes a SessionStats
 * snapshot every 250 ms.
 */
package unnamed;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.StandardProtocolFamily;
import java.net.StandardSocketOptions;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

/**
 * Almost all mutable state is read and written by the receive thread that start launches. Fields
 * other threads may touch are marked volatile, or pendingParams is guarded by lock.
 */
public final class MediaSession {

    /**
     * Holds the session whose start last succeeded. The next start reads it to wait for that
     * session to let go of ports 5900 and 5901.
     */
    public static final AtomicReference ACTIVE_SESSION = new AtomicReference(null);
    // The local UDP ports that the Mac sends audio and video to: a setting whose defaults are the
    // ports the app binds (5900 and 5901), so that runs and tests can move them to free ports.
    public static volatile int localAudioPort = 5900;
    public static volatile int localVideoPort = 5901;
    public final SessionCommand taskFactory;
    public VideoStream videoStream;
    /**
     * Called from onPacketLoss each time a new stream is asked for. It may be null, in which case
     * only the log line is written.
     */
    public StreamListener streamResetListener;
    /**
     * Highest extended (wrap-free) RTP sequence number seen from the video base SSRC. It stays
     * null until the first such packet arrives, and the sender report for video is skipped while
     * it is null.
     */
    public Long maxVideoSeq;
    /**
     * Same extended maximum, but for audio. While it is null, the audio-side RTCP sent is the
     * fixed header-only packet instead of a full report.
     */
    public Long maxAudioSeq;
    public final long startTime;
    /**
     * Counts datagrams from the remote host that failed authentication or parsing. Replay-window
     * drops are not counted here.
     */
    public long authFailures;
    /**
     * Time the last key picture was asked for or media was applied. The 700 ms watchdog in
     * receiveLoop measures from it, and zero disables that check.
     */
    public long lastKeyFrameTime;
    /**
     * Wall-clock time of the last video packet that passed authentication. Both the watchdog and
     * the idle field of the periodic feedback packet use it.
     */
    public volatile long lastVideoTime;
    public final AacPlayer audioSink;
    public long audioPacketCount;
    public int videoLogCount;
    public int audioLogCount;
    /**
     * Caps earlyPackets at 8192 packets. MAX_EARLY_BYTES also caps their payload total at 32 MiB;
     * whichever limit is hit first makes later early packets drop silently.
     */
    private static final int MAX_EARLY = 8192;
    /**
     * Video packets that arrived while videoStream was still null, kept in arrival order and
     * replayed once pendingParams is applied.
     */
    public final ArrayList earlyPackets = new ArrayList();
    private static final long MAX_EARLY_BYTES = 32L * 1024 * 1024;
    /**
     * Sum of payload lengths in earlyPackets. It is reset to zero together with the list.
     */
    public long queuedBytes;
    public volatile int remoteAudioPort;
    public volatile int remoteVideoPort;
    public final String host;
    public final InetAddress remoteAddress;
    public final SessionConfig params;
    public Logger logSink;
    /**
     * Told through the decoder's callback (ReleaseCallback) each time the decoder falls behind or
     * still waits for a key picture.
     */
    public StreamListener listener;
    /**
     * Codec expected for video, starting as HEVC. It is switched when packets carry another known
     * payload type, and applyParams builds the VideoStream for whatever value it holds at that
     * moment.
     */
    public volatile CodecKind payloadType;
    /**
     * Guards the hand-off of pendingParams to the receive loop.
     */
    public final Object lock = new Object();
    public final SrtpContext videoRecvContext;
    public final SrtpContext audioRecvContext;
    public final SrtpContext videoSendContext;
    public final SrtpContext audioSendContext;
    /**
     * Maps 0 (audio) or 1 (video) to the middle 32 bits of the peer's last sender-report
     * timestamp, paired with the local time it arrived. reportStats reads it.
     */
    public final HashMap rtcpTimes = new HashMap();
    /**
     * Remote addresses, other than the configured host, from which packets already passed. Each
     * one is logged only on its first appearance.
     */
    public final HashSet unknownSources = new HashSet();
    /**
     * Counted down here only when the receive thread can't be started. A later session's start
     * waits on it for up to 1500 ms.
     */
    public final CountDownLatch startLatch = new CountDownLatch(1);
    public volatile boolean running;
    public volatile boolean stopped;
    public long packetCount;
    public volatile Selector selector;
    public DatagramChannel audioChannel;
    public DatagramChannel videoChannel;
    public MediaParams sessionParams;
    public MediaParams pendingParams;
    public TrackHandle mediaTask;
    public volatile SessionStats stats;
    /**
     * When zero or more, the video packet whose running count equals this index is discarded once,
     * for testing. The value -1 turns this off.
     */
    public volatile int testDropIndex = -1;
    /**
     * Sequence number for FIR requests; only its low 8 bits go on the wire, so it wraps after 256
     * requests.
     */
    public int firSequence;
    /**
     * A value above zero blocks the mid-stream codec switch in handleVideoPacket. It is also sent
     * in the periodic feedback packet.
     */
    public int lossCounter;
    public int reportCounter;
    public volatile long lastActivity;
    public final Logger log;
    public final PacketRecorder recorder;

    /**
     * Throws UnknownHostException when host can't be resolved, and does so before any SRTP context
     * is built. ports.key is the remote audio port and ports.value is the remote video port.
     */
    public MediaSession(String host, SessionConfig params, KeyValue ports, SessionCommand taskFactory, Logger log, PacketRecorder recorder, AacPlayer audio) throws UnknownHostException {
        super();
        this.host = host;
        this.params = params;
        this.taskFactory = taskFactory;
        this.log = log;
        this.recorder = recorder;
        this.audioSink = audio;
        // HEVC is only the first guess. The first early packet's payload type, or a mismatching
        // one later on, can replace it.
        CodecKind chosen = CodecKind.HEVC;
        this.payloadType = chosen;
        remoteAudioPort = ((Number) ports.key).intValue();
        remoteVideoPort = ((Number) ports.value).intValue();
        remoteAddress = InetAddress.getByName(host);
        lastVideoTime = Clocks.nowMillis();
        startTime = Clocks.nowMillis();
        // Each key-material array must hold at least 92 bytes: bytes 0..46 feed a send context and
        // bytes 46..92 feed a receive context, each split into a 32-byte and a 14-byte slice.
        // Material A serves video and material B serves audio.
        byte[] va = ArraysKt.copyOfRange(params.keyMaterialA, 46, 78);
        byte[] sa = ArraysKt.copyOfRange(params.keyMaterialA, 78, 92);
        byte[] vb = ArraysKt.copyOfRange(params.keyMaterialB, 46, 78);
        byte[] sb = ArraysKt.copyOfRange(params.keyMaterialB, 78, 92);
        byte[] vok = ArraysKt.copyOfRange(params.keyMaterialA, 0, 32);
        byte[] vos = ArraysKt.copyOfRange(params.keyMaterialA, 32, 46);
        byte[] aok = ArraysKt.copyOfRange(params.keyMaterialB, 0, 32);
        byte[] aos = ArraysKt.copyOfRange(params.keyMaterialB, 32, 46);
        videoRecvContext = new SrtpContext(va, sa);
        audioRecvContext = new SrtpContext(vb, sb);
        videoSendContext = new SrtpContext(vok, vos);
        audioSendContext = new SrtpContext(aok, aos);
        // Gives readers a zeroed snapshot until receiveLoop's first 250 ms tick.
        stats = new SessionStats(0L, 0L, 0, 0, 0, 0, "");
    }

    /**
     * Builds the text that the packet logs use from at most limit leading bytes of data. A limit
     * of 0 yields an empty sequence, and a limit at or above data.length takes every byte. For
     * example, limit 8 on a 20-byte extension formats bytes 0..7. A negative limit goes to
     * Errors.illegalArgument.
     */
    public static String bytesPreview(byte[] data, int limit) {
        if (limit >= 0) {
            Iterable bytes = CollectionsKt.emptyList();
            // The special cases for one byte and for the whole array only avoid growing a list.
            // Each branch yields the same first-limit bytes.
            if (limit != 0) {
                if (limit >= data.length) {
                    int length = data.length;
                    if (length != 0) {
                        if (length != 1) {
                            ArrayList list = new ArrayList(data.length);
                            for (byte b : data) {
                                list.add(b);
                            }
                            bytes = list;
                        } else {
                            bytes = CollectionsKt.listOf(data[0]);
                        }
                    }
                } else if (limit != 1) {
                    // Stops copying after exactly limit bytes, so a limit of 10 on a 1400-byte
                    // payload copies ten elements.
                    ArrayList list = new ArrayList(limit);
                    int taken = 0;
                    for (byte b : data) {
                        list.add(b);
                        if (++taken == limit) {
                            break;
                        }
                    }
                    bytes = list;
                } else {
                    bytes = CollectionsKt.listOf(data[0]);
                }
            }
            return CollectionsKt.joinToString(bytes, "", "", "", -1, "...", new ByteFormatter((byte) 0));
        }
        Errors.illegalArgument("Requested element count " + limit + " is less than zero.");
        return null;
    }

    // Last sender-report timestamp of the peer and the delay since it arrived, in units of 1/65536 s.
    public static final KeyValue reportStats(MediaSession self, long now, int kind) {
        // Key 0 means audio and key 1 means video, matching the keys receiveLoop stores under.
        // When no sender report has arrived yet, both values are zero.
        KeyValue sr = (KeyValue) self.rtcpTimes.get(kind);
        if (sr == null) {
            return new KeyValue(0L, 0L);
        }
        Object lsr = sr.key;
        // A clock that stepped backwards would give a negative delay, so it is clamped to zero.
        long elapsedMs = now - ((Number) sr.value).longValue();
        if (elapsedMs < 0) elapsedMs = 0;
        // Converts milliseconds to 1/65536 s by shifting before dividing, which keeps the
        // precision. For example, 500 ms gives (500 << 16) / 1000 = 32768.
        long dlsr = ((elapsedMs << 16) / 1000);
        return new KeyValue(lsr, dlsr);
    }

    /**
     * Stamps lastKeyFrameTime with now, so the 700 ms watchdog starts counting again from this
     * request. It logs the reason and asks the reset listener, if there is one, for a new stream.
     */
    public final void onPacketLoss(String what, long now) {
        lastKeyFrameTime = now;
        String msg = what.concat(" (lost packets?), asking for a new stream");
        log.log(msg);
        StreamListener resetListener = streamResetListener;
        if (resetListener != null) { resetListener.onReset(); }
    }

    /**
     * Opens a non-blocking channel in the same address family as the remote host and binds it to
     * port on every local address. Any failure closes the channel and becomes a SessionException
     * with code 4, carrying a localized message.
     */
    public final DatagramChannel bindUdpChannel(int port) throws IOException, SessionException {
        boolean ipv6 = remoteAddress instanceof Inet6Address;
        // The socket family must match remoteAddress, or sends to an IPv6 host from an IPv4
        // channel would fail.
        DatagramChannel ch = DatagramChannel.open(ipv6 ? StandardProtocolFamily.INET6 : StandardProtocolFamily.INET);
        try {
            // Allows the bind to succeed while a closing previous session's socket still lingers
            // on the same port.
            ch.setOption(StandardSocketOptions.SO_REUSEADDR, true);
            // Take the largest receive buffer the system grants, from 8 MiB down to 256 KiB.
            for (int size = 8 * 1024 * 1024; size >= 256 * 1024; size = size / 2) {
                // If the system refuses a size, the loop halves it and tries again. If even 256
                // KiB is refused, the default buffer stays.
                try {
                    ch.setOption(StandardSocketOptions.SO_RCVBUF, size);
                    break;
                } catch (Throwable ignored) {
                }
            }
            int granted;
            try {
                granted = ch.getOption(StandardSocketOptions.SO_RCVBUF);
            } catch (Throwable ignored) {
                granted = 0;
            }
            String anyLocal = ipv6 ? "::" : "0.0.0.0";
            ch.bind(new InetSocketAddress(anyLocal, port));
            // receiveLoop relies on non-blocking mode: its receive returns null when the channel
            // is drained, and that ends the per-key read burst.
            ch.configureBlocking(false);
            return ch;
        } catch (Exception e) {
            // The channel is closed before the exception is translated, so a failed bind never
            // leaves the port held.
            ch.close();
            String detail = e.getMessage();
            if (detail == null) { detail = e.toString(); }
            Object[] a = new Object[]{port, detail};
            String portError;
            try {
                // When the message table can't format the text, a plain English format string with
                // the same arguments is used instead.
                portError = MessageId.UDP_PORT.format(a);
            } catch (Exception ignored) {
                portError = String.format("Can't use UDP port %1$s (%2$s)", Arrays.copyOf(a, a.length));
            }
            Object[] b = new Object[]{portError};
            String msg;
            try {
                msg = MessageId.CONNECTION_FAILED.format(b);
            } catch (Exception ignored) {
                msg = String.format("Couldn't connect: %1$s", Arrays.copyOf(b, b.length));
            }
            // The wrapped message nests the port error inside the connection-failure text.
            throw new SessionException(msg, null, 4);
        }
    }

    /**
     * Every release step is attempted even if an earlier one throws. The media task gets the same
     * start() call that applyParams makes on a task it replaces.
     */
    public final void closeChannels() {
        try { if (audioChannel != null) audioChannel.close(); } catch (Throwable ignored) {}
        try { if (videoChannel != null) videoChannel.close(); } catch (Throwable ignored) {}
        try { if (selector != null) selector.close(); } catch (Throwable ignored) {}
        try { if (mediaTask != null) mediaTask.start(); } catch (Throwable ignored) {}
    }

    /**
     * Feeds one authenticated video packet into the current VideoStream. The packet is placed in a
     * frame keyed by its unwrapped decoding order, or parked as a fragment, and each call ends
     * with flush unless it returned early. Nothing happens until both videoStream and
     * sessionParams exist.
     */
    public final void handleVideoPacket(RtpPacket pkt, long now) {
        VideoStream stream = videoStream;
        if (stream == null) { return; }
        MediaParams p = sessionParams;
        if (p == null) { return; }
        // A payload type that differs from the expected codec either switches the codec or drops
        // the packet.
        if (pkt.payloadType != payloadType.payloadType) {
            CodecKind match = null;
            for (CodecKind kind : (Iterable<CodecKind>) CodecKind.ALL) {
                if (kind.payloadType == pkt.payloadType) { match = kind; break; }
            }
            // A switch needs the new type to match a known CodecKind and lossCounter to be zero or
            // below. applyParams then rebuilds videoStream for the new codec, so the local stream
            // must be re-read.
            if (match != null && lossCounter <= 0) {
                log.log("server sends " + match.name() + " (PT " + match.payloadType + "), not " + payloadType.name() + ": switching");
                payloadType = match;
                applyParams(p);
                stream = videoStream;
                if (stream == null) { return; }
            } else {
                // Only the first few mismatched packets are logged, so that a steady stream of
                // them doesn't flood the log.
                if (packetCount < 4) {
                    log.log("unexpected video payload type " + pkt.payloadType);
                }
                return;
            }
        }
        // Only the base SSRC's sequence numbers feed the video report maximum.
        if (pkt.ssrc == p.videoSsrc) {
            Long oldMax = maxVideoSeq;
            // Extends the 16-bit sequence through a signed 16-bit difference. For example, maximum
            // 65535 and seq 2 give (2 - 65535) & 0xFFFF = 3, so the new maximum is 65538. A late
            // seq 90 after maximum 100 gives a difference of -10, and the maximum stays 100.
            maxVideoSeq = (oldMax != null) ? Math.max(oldMax, oldMax + (short) ((pkt.seq - (int) (oldMax & 0xFFFFL)) & 0xFFFF)) : (long) pkt.seq;
        }

        HashMap frames = stream.frames;
        HashMap fragments = stream.fragments;
        long ssrc = pkt.ssrc;
        int seq = pkt.seq;
        // The distance from the base SSRC, taken modulo 2^32. For example, base 1000 and SSRC 1002
        // give 2. SSRCs below the base wrap to values that become negative as an int, and the
        // range check below rejects them.
        int memberOffset = (int) ((ssrc - stream.baseSsrc) & 0xFFFFFFFFL);
        byte[] ext = pkt.extension;
        // Only members inside the stream's window that carry exactly 8 extension bytes are used;
        // all others count as dropped.
        if (memberOffset >= 0 && memberOffset < stream.window && ext.length == 8) {
            // The second extension word holds a 16-bit value. It must be 1..8192, and every packet
            // of a frame must carry the same value.
            int extLen = ((ext[4] & 0xFF) << 8) | (ext[5] & 0xFF);
            if (extLen > 0 && extLen <= 8 * 1024) {
                byte[] payload = pkt.payload;
                // An H.264 packet with the top bit set and NAL type 18 is treated as in-band
                // parameter-set data, not picture data.
                if (stream.codec == CodecKind.H264 && payload.length != 0 && ((payload[0] & 0x80) != 0) && ((payload[0] & 0x1F) == 18)) {
                    // Look for the "avcC" marker that precedes the parameter sets.
                    int end = payload.length - 4;
                    // Stays -1 when the marker never appears, or when the payload is shorter than
                    // 4 bytes; end is negative in that case, so the scan is skipped.
                    int avcCAt = -1;
                    outer:
                    if (end >= 0) {
                        int j = 0;
                        while (true) {
                            if ((payload[j] == 97 && payload[j + 1] == 118 && payload[j + 2] == 99 && payload[j + 3] == 67)) { avcCAt = j; break; }
                            if (j == end) break outer;
                            j++;
                        }
                    }
                    ArrayList nals = null;
                    if (avcCAt >= 0) {
                        Ref.IntRef pos = new Ref.IntRef();
                        // The first count byte sits 9 bytes after the marker. Only its low 5 bits
                        // are used as the count for the first readNal call.
                        pos.element = avcCAt + 9;
                        if (pos.element < payload.length) {
                            ArrayList list = new ArrayList();
                            // A second count byte, read in full, is parsed only when bytes remain.
                            // Both calls must succeed and yield at least one unit, or the packet
                            // counts as dropped.
                            if (VideoStream.readNal(pos, payload, stream, list, payload[pos.element++] & 0x1F)) {
                                int next = pos.element;
                                boolean complete = true;
                                if (next < payload.length) {
                                    pos.element = next + 1;
                                    complete = VideoStream.readNal(pos, payload, stream, list, payload[next] & 0xFF);
                                }
                                if (complete && !list.isEmpty()) { nals = list; }
                            }
                        }
                    }
                    if (nals == null) {
                        stream.dropped += 1;
                    } else {
                        // Wraps the units as a complete list with no fragment bytes, the same form
                        // that single and aggregated NAL packets take.
                        NalPayload shaped = new NalPayload(nals, null);
                        // The parameter data belongs to the frame whose next packet, seq + 1, has
                        // already arrived. It has to be an unfinished frame of the same member.
                        int expectedSeq = (seq + 1) & 0xFFFF;
                        Collection frameValues = frames.values();
                        FrameEntry match = null;
                        for (FrameEntry candidate : (Iterable<FrameEntry>) frameValues) {
                            if (candidate.flags == memberOffset && candidate.payload == null && candidate.fragments.containsKey(expectedSeq)) {
                                match = candidate;
                                break;
                            }
                        }
                        if (match != null) {
                            stream.deliver(match, pkt.seq, shaped, now);
                        } else {
                            // Parked fragments are all discarded once more than 64 are waiting,
                            // which bounds memory when their follow-up packets never arrive.
                            if (fragments.size() > 64) { fragments.clear(); }
                            // The key packs the SSRC above the 16-bit sequence, so a 32-bit SSRC
                            // still fits inside a long. The regular path looks up seq - 1 under
                            // the same packing.
                            fragments.put((ssrc << 16) | (seq & 0xFFFFL), shaped);
                        }
                    }
                } else {
                    // The key holds a decoding-order number when the packet carries one, and null
                    // otherwise. The value holds either whole NAL units or the raw payload of a
                    // fragmentation unit.
                    KeyValue entry = null;
                    if (stream.codec == CodecKind.H264) {
                        if (payload.length >= 2) {
                            int nalType = payload[0] & 0x1F;
                            // Types 1..23 are single NAL units, and the whole payload is one unit.
                            if (nalType >= 1 && nalType < 24) {
                                entry = new KeyValue(null, new NalPayload(CollectionsKt.listOf(CollectionsKt.listOf(new ByteSlice(payload, 0, payload.length))), null));
                            } else if (nalType == 24) {
                                // Type 24 aggregates several units, starting right after the
                                // one-byte header.
                                ArrayList aggNals = VideoStream.readAggregate(payload, 1, 1);
                                if (aggNals != null) {
                                    entry = new KeyValue(null, new NalPayload(aggNals, null));
                                }
                            } else if (nalType == 25) {
                                if (payload.length >= 4) {
                                    // Type 25 also aggregates, but a 16-bit decoding-order number
                                    // after the header moves the units to offset 3.
                                    ArrayList stapNals = VideoStream.readAggregate(payload, 3, 1);
                                    if (stapNals != null) {
                                        Integer don = VideoStream.readDon(payload, 1);
                                        entry = new KeyValue(don, new NalPayload(stapNals, null));
                                    }
                                }
                            } else if (nalType == 28) {
                                if (payload.length >= 3) {
                                    // Types 28 and 29 are fragmentation units. The payload is kept
                                    // raw so the stream can join the fragments itself.
                                    entry = new KeyValue(null, new NalPayload(null, payload));
                                }
                            } else if (nalType == 29) {
                                if (payload.length >= 5) {
                                    // A type-29 fragment carries its own decoding-order number at
                                    // offset 2.
                                    Integer don = VideoStream.readDon(payload, 2);
                                    entry = new KeyValue(don, new NalPayload(null, payload));
                                }
                            }
                        }
                    } else if (payload.length >= 4) {
                        // The HEVC NAL type is bits 1..6 of the first header byte.
                        int hevcType = (payload[0] >> 1) & 0x3F;
                        // This path assumes every HEVC packet has a 16-bit decoding-order number
                        // in bytes 2..3.
                        int donLow = payload[3] & 0xFF;
                        int don = ((payload[2] & 0xFF) << 8) | donLow;
                        if (hevcType < 48) {
                            // For a single HEVC unit, the 2-byte NAL header is joined to the bytes
                            // after the order number, so bytes 2..3 are cut out.
                            ByteSlice[] hevcPair = new ByteSlice[]{
                                    new ByteSlice(payload, 0, 2),
                                    new ByteSlice(payload, 4, payload.length - 4)
                            };
                            entry = new KeyValue(don, new NalPayload(CollectionsKt.listOf(ArraysKt.asList(hevcPair)), null));
                        } else if (hevcType == 48) {
                            // Type 48 aggregates several units, starting after the header and the
                            // order number.
                            ArrayList aggHevc = VideoStream.readAggregate(payload, 4, 2);
                            if (aggHevc != null) {
                                entry = new KeyValue(don, new NalPayload(aggHevc, null));
                            }
                        } else if (hevcType == 49 && payload.length >= 5) {
                            // For type 49 the order number sits one byte later, after the fragment
                            // header, in bytes 3..4. For example, bytes 0x01 0x02 there give 258.
                            // Types 50 and above are dropped.
                            entry = new KeyValue((donLow << 8) | (payload[4] & 0xFF), new NalPayload(null, payload));
                        }
                    }
                    if (entry == null) {
                        stream.dropped += 1;
                    } else {
                        Integer donVal = (Integer) entry.key;
                        int donValue;
                        if (donVal != null) {
                            donValue = donVal;
                        } else {
                            // Packets that carry no order number of their own take one from the
                            // last two extension bytes.
                            donValue = ((ext[6] & 0xFF) << 8) | (ext[7] & 0xFF);
                        }
                        NalPayload unit = (NalPayload) entry.value;
                        Integer base = stream.baseTs;
                        // The first order number seen becomes the base for unwrapping, and stays
                        // the base for the whole stream.
                        if (base == null) {
                            base = donValue;
                            stream.baseTs = base;
                        }
                        Integer refTs = stream.refTs;
                        // Order numbers are unwrapped against refTs once the stream has set it,
                        // and against the fixed base before that.
                        int refVal = refTs != null ? refTs : base;
                        // seqDelta's offset from the reference, added back to it, gives an int
                        // that keeps growing across 16-bit wraps. This unwrapped number keys the
                        // frame map.
                        int frameTs = VideoStream.seqDelta(donValue, refVal) + refVal;
                        Integer inProgress = stream.refTs;
                        // When refTs is set, a unit whose frame number is below it is ignored
                        // without being counted as dropped.
                        if (inProgress == null || frameTs >= inProgress.intValue()) {
                            FrameEntry frame = (FrameEntry) frames.get(frameTs);
                            if (frame != null) {
                                // A frame whose member or extension value differs from this
                                // packet's is counted as dropped, and the stream is flushed at
                                // once.
                                if (frame.flags != memberOffset || frame.capacity != extLen) {
                                    stream.dropped += 1;
                                    stream.flush(now);
                                    return;
                                }
                            } else {
                                frame = new FrameEntry(frameTs, memberOffset, extLen, now);
                                frames.put(frameTs, frame);
                            }
                            // A parameter-set fragment parked under the previous sequence number
                            // belongs to this frame, and it is delivered before the current unit.
                            int prevSeq = (seq - 1) & 0xFFFF;
                            Long prevKey = (ssrc << 16) | ((seq - 1) & 0xFFFFL);
                            NalPayload fetched = (NalPayload) fragments.remove(prevKey);
                            if (fetched != null) {
                                stream.deliver(frame, prevSeq, fetched, now);
                            }
                            stream.deliver(frame, pkt.seq, unit, now);
                        }
                    }
                }
            } else {
                // This branch is reached by packets with the wrong extension length, outside the
                // member window, or with an extension value out of range.
                stream.dropped += 1;
            }
        }
        // Runs after every accepted or dropped packet, so the stream can act on whatever it now
        // holds.
        stream.flush(now);
    }

    /**
     * Body of the media thread. It drains both channels, demultiplexes RTP from RTCP,
     * authenticates and decrypts, then dispatches. Between polls it applies pending parameters,
     * requests key frames and sends timed RTCP. Any throwable ends the loop and is rethrown
     * unchanged.
     */
    public final void receiveLoop() {
        try {
            Selector sel = selector;
            // A single 64 KiB buffer serves both channels. Every datagram is fully handled before
            // the next receive overwrites it.
            ByteBuffer rx = ByteBuffer.allocate(64 * 1024);
            byte[] rxBuf = rx.array();
            long lastStats = Clocks.nowMillis();
            long lastRtcp = lastStats;
            // The first sender report goes out one second after the loop starts. Feedback and
            // stats are due at once.
            long lastSr = lastStats + 1000;
            while (!stopped) {
                // The 10 ms timeout makes the timed work below run even when no packets arrive.
                // stop's wakeup ends the wait early.
                sel.select(10);
                Iterator<SelectionKey> it = sel.selectedKeys().iterator();
                while (it.hasNext()) {
                    SelectionKey key = it.next();
                    it.remove();
                    // Removing the key before the readability check keeps a stale key from being
                    // handled again on the next select.
                    if (!key.isValid() || !key.isReadable()) { continue; }
                    DatagramChannel dc = (DatagramChannel) key.channel();
                    // The attachment is the boolean that start registered the channel with: true
                    // for video, false for audio.
                    boolean isVideo = (Boolean) key.attachment();
                    // At most 256 datagrams are read per readiness, so a busy channel can't starve
                    // the other one or the timed work.
                    int budget = 256;
                    while (budget-- > 0 && !stopped) {
                        rx.clear();
                        // A null address means the non-blocking channel has nothing left to read,
                        // and the burst ends.
                        SocketAddress from = dc.receive(rx);
                        InetSocketAddress sock = from instanceof InetSocketAddress ? (InetSocketAddress) from : null;
                        if (sock == null) { break; }
                        InetAddress source = sock.getAddress();
                        int len = rx.position();
                        // Packets from other addresses are still accepted when they authenticate.
                        // Only the comparison result is kept, for failure counting and for the log
                        // below.
                        boolean fromRemote = Equality.areEqual(source, remoteAddress);
                        // Datagrams shorter than 13 bytes are ignored without counting an
                        // authentication failure.
                        if (len < 13) { continue; }
                        SrtpContext srtp = isVideo ? videoRecvContext : audioRecvContext;
                        // A second byte of 192..223 marks an RTCP packet. Everything else is taken
                        // as RTP on the same port.
                        int packetType = rxBuf[1] & 0xFF;
                        long dropsBefore = srtp.replayDrops;
                        // dropsBefore lets a replay rejection be told apart from an authentication
                        // failure afterwards.
                        if (packetType >= 192 && packetType < 224) {
                            HashMap windows = srtp.rtcpWindows;
                            Mac hmac = srtp.mac;
                            byte[] plainRtcp = null;
                            do {
                                if (len > rxBuf.length) { break; }
                                // The minimum of 22 bytes is an 8-byte RTCP header, a 4-byte index
                                // word and a 10-byte tag.
                                if (len < 22) { break; }
                                // The tag covers everything before it, including the index word.
                                int tagOff = len - 10;
                                // doFinal resets the shared Mac, so the next packet starts from a
                                // clean state.
                                hmac.update(rxBuf, 0, tagOff);
                                byte[] tag = hmac.doFinal();
                                // Constant-time comparison of the 10-byte authentication tag.
                                int x = 0;
                                int p = 0;
                                while (p < 10) {
                                    x |= tag[p] ^ rxBuf[tagOff + p];
                                    p++;
                                }
                                // A tag mismatch leaves plainRtcp null, and the packet is counted
                                // as an authentication failure below.
                                if (x != 0) { break; }
                                // The word just before the tag holds the encryption flag in its
                                // top bit and a 31-bit index in the rest.
                                long word = SrtpContext.readUint32(rxBuf, len - 14);
                                boolean isEnc = (word >>> 31) == 1;
                                long srtcpI = word & 0x7FFFFFFFL;
                                long rtcpSsrc = SrtpContext.readUint32(rxBuf, 4);
                                // Each sender SSRC has its own replay window. The first packet
                                // from a new SSRC creates one and is accepted.
                                ReplayWindow rtcpWin = (ReplayWindow) windows.get(rtcpSsrc);
                                if (rtcpWin != null) {
                                    boolean ok = rtcpWin.check(srtcpI);
                                    if (!ok) { srtp.replayDrops += 1; break; }
                                } else {
                                    rtcpWin = new ReplayWindow();
                                    windows.put(rtcpSsrc, rtcpWin);
                                }
                                // The index is recorded only after the tag and the replay window
                                // have both passed.
                                rtcpWin.record(srtcpI);
                                // Cuts off the index word and the tag. The first 8 bytes stay
                                // clear, and the rest is decrypted in place when the flag is set.
                                byte[] rPlain = ArraysKt.copyOfRange(rxBuf, 0, len - 14);
                                if (isEnc) {
                                    byte[] iv = srtp.ivFor(srtp.rtcpSalt, rtcpSsrc, srtcpI);
                                    byte[] dec = srtp.crypt(srtp.rtcpKey, iv, rPlain, 8, (len - 22));
                                    System.arraycopy(dec, 0, rPlain, 8, dec.length);
                                }
                                plainRtcp = rPlain;
                            } while (false);
                            if (plainRtcp == null) {
                                // Failures from addresses other than the host, and replay
                                // rejections, don't raise authFailures.
                                if (fromRemote && srtp.replayDrops == dropsBefore) {
                                    authFailures++;
                                }
                                continue;
                            } else {
                                // Packet type 200 is a sender report. Bytes 10..13 are the middle
                                // 32 bits of its timestamp, and reportStats later echoes them back
                                // with the delay since they arrived.
                                if ((plainRtcp[1] & 0xFF) == 200 && plainRtcp.length >= 16) {
                                    long lsr = (plainRtcp[10] & 0xFFL) << 24 | (plainRtcp[11] & 0xFFL) << 16 | (plainRtcp[12] & 0xFFL) << 8 | (plainRtcp[13] & 0xFFL);
                                    KeyValue kv = new KeyValue(lsr, Clocks.nowMillis());
                                    rtcpTimes.put(isVideo ? 1 : 0, kv);
                                }
                            }
                        } else {
                            HashMap rtpWins = srtp.rtpWindows;
                            RtpPacket pkt = null;
                            do {
                                // The last 10 bytes are the authentication tag, so an RTP packet
                                // also needs at least 22 bytes.
                                if (len < 22 || len > rxBuf.length) { break; }
                                int body = len - 10;
                                int b0 = rxBuf[0] & 0xFF;
                                // Only RTP version 2 is parsed.
                                if ((b0 >>> 6) != 2) { break; }
                                int ccCount = b0 & 0xF;
                                boolean hasExt = (b0 & 0x10) != 0;
                                boolean hasPad = (b0 & 0x20) != 0;
                                // The fixed 12-byte header plus 4 bytes for each contributing
                                // source, up to 15 of them.
                                int headerEnd = 12 + ccCount * 4;
                                int payloadOff = headerEnd;
                                if (hasExt) {
                                    if (payloadOff + 4 > body) { break; }
                                    // The extension's length field counts 32-bit words after its
                                    // own 4-byte header.
                                    int extWords = ((rxBuf[payloadOff + 2] & 0xFF) << 8 | (rxBuf[payloadOff + 3] & 0xFF));
                                    payloadOff += 4 + extWords * 4;
                                }
                                // Protects the decrypt below from an extension or source list that
                                // runs past the tag.
                                if (payloadOff > body) { break; }
                                long seq16 = ((rxBuf[2] & 0xFF) << 8 | (rxBuf[3] & 0xFF));
                                long rtpSsrc = SrtpContext.readUint32(rxBuf, 8);
                                ReplayWindow rtpWin = (ReplayWindow) rtpWins.get(rtpSsrc);
                                long lastIdx = (rtpWin != null) ? rtpWin.lastIndex : -1;
                                if (lastIdx < 0) { lastIdx = -1; }
                                // Estimate the rollover counter from the last accepted index, then try its neighbours.
                                long i;
                                // A new SSRC starts with rollover 0. Otherwise the rollover goes
                                // one down when seq16 looks like a late packet from before a wrap,
                                // and one up when it looks like a wrap past the last index. For
                                // example, last index 0x1FFF0 (rollover 1, sequence 65520) and
                                // seq16 5 give rollover 2.
                                if (lastIdx == -1) {
                                    i = 0;
                                } else {
                                    long rollover = lastIdx >> 16;
                                    long lastSeq16 = lastIdx & 0xFFFFL;
                                    long roc;
                                    // The 32768 threshold splits the sequence space in half to
                                    // decide which way a wrap went.
                                    if (lastSeq16 < 32768L) {
                                        roc = (seq16 - lastSeq16 > 32768L && rollover > 0) ? rollover - 1 : rollover;
                                    } else {
                                        roc = (lastSeq16 - 32768L > seq16) ? rollover + 1 : rollover;
                                    }
                                    i = roc;
                                }
                                // If the guessed rollover doesn't authenticate, the next one up is
                                // tried, then the one below. If none of them works, the packet
                                // fails.
                                if (!SrtpContext.isValidIndex(srtp, rxBuf, body, i)) {
                                    long inc = i;
                                    i = inc + 1;
                                    if (!SrtpContext.isValidIndex(srtp, rxBuf, body, i)) {
                                        if (inc > 0 && SrtpContext.isValidIndex(srtp, rxBuf, body, inc - 1)) {
                                            i = inc - 1;
                                        } else { break; }
                                    }
                                }
                                // The 48-bit packet index joins the rollover above the 16-bit
                                // sequence. Replay checks and the IV both use it.
                                long idx48 = (i << 16) | seq16;
                                // Replay state is kept per SSRC, as for RTCP.
                                if (rtpWin != null) {
                                    boolean rtpOk = rtpWin.check(idx48);
                                    if (!rtpOk) { srtp.replayDrops += 1; break; }
                                } else {
                                    rtpWin = new ReplayWindow();
                                    rtpWins.put(rtpSsrc, rtpWin);
                                }
                                rtpWin.record(idx48);
                                // Only the payload is decrypted. The header and extension stay
                                // clear and are copied unchanged into the parsed packet.
                                byte[] iv = srtp.ivFor(srtp.rtpSalt, rtpSsrc, idx48);
                                byte[] decPayload = srtp.crypt(srtp.rtpKey, iv, rxBuf, payloadOff, body - payloadOff);
                                if (hasPad) {
                                    // The last decrypted byte gives the padding length. Zero, or
                                    // more than the payload, rejects the packet.
                                    int padLast = decPayload.length == 0 ? 0 : (decPayload[decPayload.length - 1] & 0xFF);
                                    if (padLast == 0 || padLast > decPayload.length) { break; }
                                    decPayload = Arrays.copyOf(decPayload, decPayload.length - padLast);
                                }
                                int seq16i = (int) seq16;
                                long ts = SrtpContext.readUint32(rxBuf, 4);
                                boolean mark = (rxBuf[1] & 0x80) != 0;
                                int ptVal = rxBuf[1] & 0x7F;
                                byte[] extData = ArraysKt.copyOfRange(rxBuf, headerEnd, payloadOff);
                                pkt = new RtpPacket(rtpSsrc, seq16i, ts, mark, ptVal, extData, decPayload);
                            } while (false);
                            if (pkt == null) {
                                if (fromRemote && srtp.replayDrops == dropsBefore) {
                                    authFailures++;
                                }
                                continue;
                            } else {
                                if (recorder != null) {
                                    // The recorder is locked while its flag is read and a record
                                    // is written.
                                    synchronized (recorder) {
                                        if (!recorder.closed) {
                                            // Each record holds a media flag, payload type,
                                            // marker, sequence, timestamp, SSRC, extension length,
                                            // extension and payload, in that order, all
                                            // big-endian.
                                            int need = pkt.payload.length + pkt.extension.length + 20;
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream(need);
                                            DataOutputStream out = new DataOutputStream(baos);
                                            out.writeByte(isVideo ? 1 : 0);
                                            out.writeByte(pkt.payloadType);
                                            out.writeByte(pkt.marker ? 1 : 0);
                                            out.writeShort(pkt.seq);
                                            out.writeInt((int) pkt.timestamp);
                                            out.writeInt((int) pkt.ssrc);
                                            out.writeShort(pkt.extension.length);
                                            out.write(pkt.extension);
                                            out.write(pkt.payload);
                                            byte[] record = baos.toByteArray();
                                            recorder.write(record, 2);
                                        }
                                    }
                                }
                                if (isVideo) {
                                    if (videoLogCount < 12) {
                                        videoLogCount++;
                                        log.log("pkt pt=" + pkt.payloadType + " ssrc=" + pkt.ssrc + " seq=" + pkt.seq + " m=" + (pkt.marker ? 1 : 0) + " ts=" + pkt.timestamp + " ext=" + bytesPreview(pkt.extension, 8) + " len=" + pkt.payload.length + " head=" + bytesPreview(pkt.payload, 10));
                                    }
                                }
                                // packetCount only counts video, so the index selects the Nth
                                // video packet. Incrementing it here makes the drop happen once.
                                boolean dropTest = isVideo && testDropIndex >= 0 && packetCount == testDropIndex;
                                if (dropTest) {
                                    packetCount++;
                                    log.log("testing: dropped video packet #" + testDropIndex + " (seq " + pkt.seq + ")");
                                } else if (!isVideo) {
                                    if (audioLogCount < 2) {
                                        audioLogCount++;
                                        log.log("audio pkt pt=" + pkt.payloadType + " ssrc=" + pkt.ssrc + " seq=" + pkt.seq + " m=" + (pkt.marker ? 1 : 0) + " ts=" + pkt.timestamp + " ext=" + bytesPreview(pkt.extension, 12) + " len=" + pkt.payload.length + " head=" + bytesPreview(pkt.payload, 24));
                                    }
                                    audioPacketCount++;
                                    // Audio's extended maximum uses the same signed 16-bit
                                    // difference as the video sequence.
                                    Long am = maxAudioSeq;
                                    maxAudioSeq = (am != null) ? Math.max(am, am + (short) ((pkt.seq - (int) (am & 0xFFFFL)) & 0xFFFF)) : (long) pkt.seq;
                                    if (audioSink != null && audioSink.running) {
                                        // Only payload type 101 is queued for playback. Other
                                        // types are logged once for each change of type.
                                        if (pkt.payloadType != 101) {
                                            if (audioSink.pendingIndex != pkt.payloadType) {
                                                audioSink.pendingIndex = pkt.payloadType;
                                                audioSink.logger.log("audio: unknown payload type " + pkt.payloadType + ", not played");
                                            }
                                        } else if (pkt.payload.length >= 8) {
                                            // Audio payloads shorter than 8 bytes are not queued.
                                            long writeTime = audioSink.lastDataTime = SystemClock.elapsedRealtime();
                                            // When the queue is full, the oldest packet is
                                            // discarded so the newest gets in.
                                            if (!audioSink.queue.offer(pkt)) {
                                                audioSink.queue.poll();
                                                audioSink.queue.offer(pkt);
                                            }
                                            // The player thread is started, if needed, under the
                                            // player's own lock.
                                            synchronized (audioSink.lock) {
                                                audioSink.startThreadIfNeeded(writeTime);
                                            }
                                        }
                                    }
                                } else {
                                    // This timestamp feeds the watchdog and the idle field of
                                    // feedback, and it is also the time passed to
                                    // handleVideoPacket.
                                    lastVideoTime = Clocks.nowMillis();
                                    packetCount++;
                                    if (videoStream == null) {
                                        // Before parameters are applied, video is buffered up to
                                        // 8192 packets or 32 MiB of payload. Past either limit it
                                        // is discarded silently.
                                        if (earlyPackets.size() < MAX_EARLY && queuedBytes + pkt.payload.length <= MAX_EARLY_BYTES) {
                                            earlyPackets.add(pkt);
                                            queuedBytes += pkt.payload.length;
                                        }
                                    } else {
                                        handleVideoPacket(pkt, lastVideoTime);
                                    }
                                }
                            }
                        }
                        // Each distinct unexpected source is logged only once, on its first
                        // authenticated packet.
                        if (Equality.areEqual(source, remoteAddress) || !unknownSources.add(source)) {
                            continue;
                        }
                        String kind = isVideo ? "video" : "audio";
                        log.log(kind + " comes from " + source.getHostAddress() + ", not " + host + " (a router translates the Mac's address); accepted, it authenticates");
                    }
                }
                // Timed work below runs after each poll, whether or not any packets were read.
                long now = Clocks.nowMillis();
                MediaParams pending = null;
                // pendingParams is taken and cleared in one step under lock, so each value is
                // applied once.
                synchronized (lock) {
                    pending = pendingParams;
                    pendingParams = null;
                }
                if (pending != null) {
                    // The first buffered packet's payload type settles the codec before
                    // applyParams builds the stream for it.
                    RtpPacket earlyPacket = (RtpPacket) CollectionsKt.firstOrNull(earlyPackets);
                    if (earlyPacket != null) {
                        CodecKind match = null;
                        for (CodecKind c : (Iterable<CodecKind>) CodecKind.ALL) {
                            if (c.payloadType == earlyPacket.payloadType) { match = c; break; }
                        }
                        if (match != null && match != payloadType) {
                            log.log("server sends " + match.name() + " (PT " + match.payloadType + "), not " + payloadType.name());
                            payloadType = match;
                        }
                    }
                    applyParams(pending);
                    // The buffer is copied and cleared first, because handleVideoPacket runs
                    // against the stream that applyParams just built.
                    ArrayList<RtpPacket> replay = new ArrayList<RtpPacket>(earlyPackets);
                    earlyPackets.clear();
                    queuedBytes = 0;
                    log.log("answer applied (" + payloadType.name() + "), replaying " + replay.size() + " early packets");
                    // When no audio has arrived yet, a fixed header-only RTCP packet is sent to
                    // the audio port at once. The same packet is sent each second until audio
                    // appears.
                    if (maxAudioSeq == null) {
                        long aSsrc = params.audioSsrc;
                        ByteWriter b = new ByteWriter(20);
                        b.writeInt(0x80c90001L);
                        b.writeInt(aSsrc);
                        b.writeInt(0x81ca0002L);
                        b.writeInt(aSsrc);
                        b.writeInt(0x01000000L);
                        sendRtcp(b.toByteArray(), false);
                    }
                    Iterator<RtpPacket> rit = replay.iterator();
                    while (rit.hasNext()) {
                        RtpPacket earlyPkt = rit.next();
                        handleVideoPacket(earlyPkt, now);
                    }
                }
                // Everything below except the stats snapshot waits for a VideoStream.
                VideoStream vs = videoStream;
                if (vs != null) {
                    vs.flush(now);
                    // A key-frame request goes out as one FIR and one PLI for each member SSRC,
                    // from ssrc up to ssrc + count - 1.
                    if (vs.needKeyFrame) {
                        vs.needKeyFrame = false;
                        if (sessionParams != null) {
                            long baseSsrc = sessionParams.videoSsrc;
                            int n = sessionParams.stripes;
                            for (int i = 0; i < n; i++) {
                                long senderSsrc = params.videoSsrc;
                                long mediaSsrc = i + baseSsrc;
                                // Only the low 8 bits of the counter are sent, so the 257th
                                // request reuses number 0.
                                int seqN = firSequence++ & 0xFF;
                                ByteWriter fir = new ByteWriter(20);
                                fir.writeInt(0x84ce0004L);
                                fir.writeInt(senderSsrc);
                                fir.writeInt(0);
                                fir.writeInt(mediaSsrc);
                                fir.writeByte(seqN);
                                fir.writeByte(0);
                                fir.writeShort(0);
                                sendRtcp(fir.toByteArray(), true);
                                ByteWriter pli = new ByteWriter(12);
                                pli.writeInt(0x81ce0002L);
                                pli.writeInt(senderSsrc);
                                pli.writeInt(mediaSsrc);
                                sendRtcp(pli.toByteArray(), true);
                            }
                            log.log("asked for a key frame (FIR + PLI)");
                        }
                        // Also stamps lastKeyFrameTime, so the watchdog below starts again from
                        // now.
                        onPacketLoss("lost a picture", now);
                    }
                    long lastKey = lastKeyFrameTime;
                    // Fires when 700 ms have passed since lastKeyFrameTime was last stamped while
                    // video still arrived in the last 500 ms. A silent stream doesn't trigger it,
                    // and since onPacketLoss stamps the time again, it fires at most every 700 ms.
                    if (lastKey != 0 && now - lastKey > 700 && now - lastVideoTime < 500) {
                        onPacketLoss("no complete key picture for 700 ms", now);
                    }
                    // Feedback goes out every 50 ms on the video channel.
                    if (now >= lastRtcp) {
                        lastRtcp = now + 50;
                        long senderSsrc = params.videoSsrc;
                        int loss = lossCounter;
                        // Idle time since the last video packet, clamped to 0..65535 ms before it
                        // is written.
                        long idle = now - lastVideoTime;
                        long pktTotal = packetCount;
                        ByteWriter rr = new ByteWriter(32);
                        rr.writeInt(0x80cc0007L);
                        rr.writeInt(senderSsrc);
                        rr.writeInt(0x5243544cL);
                        rr.writeInt(0x85000004L);
                        // The loss counter and packet total are cut to their field widths: 16 bits
                        // and 32 bits.
                        rr.writeShort(Math.min(loss & 0xFFFF, 65535));
                        rr.writeInt(0);
                        rr.writeShort((int) RangesKt.coerceIn(idle, 0L, 65535L));
                        rr.writeShort(65535);
                        rr.writeInt(pktTotal & 0xFFFFFFFFL);
                        rr.writeShort(60000);
                        sendRtcp(rr.toByteArray(), true);
                    }
                    // Sender reports go every 1000 ms, and only once parameters are applied.
                    if (now >= lastSr) {
                        lastSr = now + 1000;
                        if (sessionParams != null) {
                            if (maxAudioSeq != null) {
                                // Echoes the peer's last audio report timestamp and the delay
                                // since it arrived, both zero if none came.
                                KeyValue audioReport = reportStats(this, now, 0);
                                long lsr = ((Number) audioReport.key).longValue();
                                long dlsr = ((Number) audioReport.value).longValue();
                                byte[] asr = RtcpPackets.buildReport(params.audioSsrc, sessionParams.audioSsrc, maxAudioSeq, lsr, dlsr);
                                sendRtcp(asr, false);
                            } else {
                                // Same fixed header-only packet as after applying parameters, sent
                                // while no audio has been seen.
                                long aSsrc = params.audioSsrc;
                                ByteWriter b = new ByteWriter(20);
                                b.writeInt(0x80c90001L);
                                b.writeInt(aSsrc);
                                b.writeInt(0x81ca0002L);
                                b.writeInt(aSsrc);
                                b.writeInt(0x01000000L);
                                sendRtcp(b.toByteArray(), false);
                            }
                            // The video report is skipped until a packet from the base SSRC has
                            // set maxVideoSeq.
                            if (maxVideoSeq != null) {
                                long highestSeq = maxVideoSeq.longValue();
                                KeyValue videoReport = reportStats(this, now, 1);
                                long videoLsr = ((Number) videoReport.key).longValue();
                                long videoDlsr = ((Number) videoReport.value).longValue();
                                byte[] vsr = RtcpPackets.buildReport(params.videoSsrc, sessionParams.videoSsrc, highestSeq, videoLsr, videoDlsr);
                                sendRtcp(vsr, true);
                            }
                        }
                    }
                }
                // Every 250 ms a new immutable snapshot replaces stats, so readers never see a
                // half-updated one.
                if (now >= lastStats) {
                    lastStats = now + 250;
                    TrackHandle t = mediaTask;
                    long pkts = packetCount;
                    long auth = authFailures;
                    int loss = lossCounter;
                    int nacks = reportCounter;
                    int w = t != null ? t.getWidth() : 0;
                    int h = t != null ? t.getHeight() : 0;
                    String track = "";
                    if (t != null) {
                        String name = t.getName();
                        if (name != null) { track = name; }
                    }
                    // Width, height and track name fall back to 0, 0 and an empty string when
                    // there's no media task.
                    stats = new SessionStats(pkts, auth, loss, nacks, w, h, track);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked throwables too, unchanged, out of a method that declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Encrypts one RTCP packet and sends it to the peer's audio or video port. The 8-byte header
     * stays clear, and the index word with its encryption flag and a 10-byte tag are appended. A
     * 20-byte packet thus becomes 34 bytes. Nothing is sent when the channel is closed or the
     * index is used up.
     */
    public final void sendRtcp(byte[] clear, boolean video) {
        DatagramChannel dc = video ? videoChannel : audioChannel;
        if (dc == null) { return; }
        SrtpContext ctx = video ? videoSendContext : audioSendContext;
        long idx = ctx.srtcpIndex;
        // The index is 31 bits, because the top bit of the word is the encryption flag.
        if (idx >= 0x7FFFFFFFL) {
            log.log("SRTCP index used up: new keys needed");
            return;
        }
        // Incremented before use, so the first packet carries index 1. An index is used up even
        // when the send fails.
        idx = idx + 1;
        ctx.srtcpIndex = idx;
        long ssrc = SrtpContext.readUint32(clear, 4);
        byte[] iv = ctx.ivFor(ctx.rtcpSalt, ssrc, idx);
        // The SSRC read from bytes 4..7 of the clear packet selects the IV, so every packet must
        // carry its sender SSRC there.
        byte[] enc = ctx.crypt(ctx.rtcpKey, iv, clear, 8, clear.length - 8);
        ByteWriter out = new ByteWriter(clear.length + 14);
        out.writeBytes(clear, 8);
        out.writeBytes(enc, enc.length);
        // Setting the top bit marks the payload as encrypted for the receiver.
        out.writeInt(idx | 0x80000000L);
        byte[] signed = out.toByteArray();
        // The tag covers the header, the ciphertext and the index word. Only its first 10 bytes
        // are sent.
        byte[] tag = ctx.mac.doFinal(signed);
        ByteWriter full = new ByteWriter(signed.length + 10);
        full.writeBytes(signed, signed.length);
        full.writeBytes(tag, 10);
        byte[] packet = full.toByteArray();
        try {
            int port = video ? remoteVideoPort : remoteAudioPort;
            // Send failures are ignored, so a report lost here is never retried.
            dc.send(ByteBuffer.wrap(packet), new InetSocketAddress(remoteAddress, port));
        } catch (Throwable t) {
        }
    }

    /**
     * Replaces the media task and VideoStream for new parameters, using the codec payloadType
     * holds when it's called. If load throws, the new task gets start() and the throwable
     * propagates, leaving mediaTask null and the old sessionParams and videoStream in place.
     */
    public final void applyParams(MediaParams p) {
        TrackHandle prev = mediaTask;
        // The previous task gets start() and is dropped before a new one is made, so two tasks
        // never coexist.
        if (prev != null) { prev.start(); }
        mediaTask = null;
        TrackHandle task = (TrackHandle) taskFactory.invoke();
        try {
            task.load(p, payloadType, new ReleaseCallback(this, (byte) 17));
        } catch (Throwable t) {
            try {
                task.start();
            } catch (Throwable ignored) {
            }
            throw t;
        }
        // These fields are set only after load succeeds.
        mediaTask = task;
        sessionParams = p;
        lastKeyFrameTime = Clocks.nowMillis();
        CodecKind codec = payloadType;
        // A new VideoStream discards any frames and fragments the old one held.
        videoStream = new VideoStream(p.videoSsrc, p.stripes, codec, new SendCallback(this, codec, task, (byte) 11));
    }

    /**
     * Sets the flag that ends receiveLoop. wakeup makes a pending select return at once, so the
     * stop doesn't wait out the 10 ms timeout.
     */
    public final void stop() {
        stopped = true;
        Selector s = selector;
        if (s != null) { s.wakeup(); }
    }

    /**
     * Binds audio to local port 5900 and video to 5901, registers both for reading and starts the
     * daemon media thread. ACTIVE_SESSION points here only once all of that has succeeded. On
     * failure, channels and selector are closed and the exception propagates.
     */
    public final void start() throws IOException, InterruptedException, SessionException {
        MediaSession prev = (MediaSession) ACTIVE_SESSION.get();
        // A previous session still marked running after a stop may still hold the ports. Its latch
        // is awaited for up to 1500 ms, and if it isn't released the bind is tried anyway.
        if (prev != null && prev != this && prev.stopped && prev.running) {
            boolean released = prev.startLatch.await(1500L, TimeUnit.MILLISECONDS);
            if (!released) { log.log("the previous media session still holds its ports"); }
        }
        Selector newSel = Selector.open();
        try {
            audioChannel = bindUdpChannel(localAudioPort);
            videoChannel = bindUdpChannel(localVideoPort);
            // The attachments false and true tell receiveLoop which channel is audio and which is
            // video.
            audioChannel.register(newSel, SelectionKey.OP_READ, false);
            videoChannel.register(newSel, SelectionKey.OP_READ, true);
        } catch (Exception e) {
            try {
                if (audioChannel != null) audioChannel.close();
            } catch (Throwable ignored) {
            }
            try {
                if (videoChannel != null) videoChannel.close();
            } catch (Throwable ignored) {
            }
            try {
                newSel.close();
            } catch (Throwable ignored) {
            }
            audioChannel = null;
            videoChannel = null;
            // Both channel fields are reset to null, so closeChannels won't act on channels
            // already closed here.
            throw e;
        }
        // The selector and running flag are published only after both channels are bound and
        // registered.
        selector = newSel;
        running = true;
        try {
            // Maximum priority and daemon status keep media receipt responsive without keeping the
            // process alive.
            Thread thread = new Thread(new PressCallback(this, (byte) 10), "hp.media");
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.setDaemon(true);
            thread.start();
        } catch (Throwable t) {
            // If the thread can't start, the channels are released and the latch is counted down,
            // so a later start won't wait on this session.
            closeChannels();
            running = false;
            startLatch.countDown();
            throw t;
        }
        ACTIVE_SESSION.set(this);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
