/*
 * Stand-in for the High Performance media side of a Mac's screen sharing, which cannot run here:
 * a MacExtension of MacServer on 127.0.0.1.
 * - Once the session is encrypted it offers High Performance (rect 1110).
 * - It takes the client's offer (message 28): two 92-byte SRTP key materials, the audio one with
 *   the first (control) blob and the video one with the second, each blob a bplist read with the
 *   app's BinaryPlistCodec, as the answer is written with it (the client's SSRCs, codecs, stripes).
 * - It answers with two 1010 rects: its UDP ports on 127.0.0.1 (audio, video), then the answer
 *   (its audio SSRC; its video SSRC, the picture size and one stripe).
 * - Media is SRTP (AES-256-CM, HMAC-SHA1-80, RFC 3711 key derivation; written here from the RFC,
 *   not taken from the app): bytes 46-92 of each material key what it sends, bytes 0-46 what it
 *   receives. The client's address comes from its first authentic SRTCP packet on each port.
 *   Video is H.264 (RFC 6184: single NAL units and FU-A, with the Mac's 8-byte header extension:
 *   packets in the frame, frame number): a key picture (SPS, PPS, IDR) first and after every
 *   FIR or PLI, other pictures as non-IDR I slices; every macroblock is I_PCM, so the encoder is
 *   exact and small. Audio is payload type 101, raw AAC-ELD frames (any bytes: no AAC encoder).
 * What the client sent is kept for tests: its offers and its RTCP packets.
 */
package app.jallatia.mac;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.BinaryPlistCodec;
import unnamed.ItemListState;
import unnamed.KeyValue;
import unnamed.ProtoFields;
import unnamed.ProtoVarints;
import unnamed.VarintValue;

public final class MacMedia implements MacExtension {
    // The picture the Mac streams, in pixels (whole macroblocks), and its pace
    public int width = 64;
    public int height = 48;
    public int frameMillis = 50;
    // Audio packets sent per stream (then silence, so that the player ends and says how much it played)
    public int audioPackets = 10;
    // Whether video is sent at all, and the index of one video packet of a stream to leave out
    // once (-1: none)
    public volatile boolean sendVideo = true;
    public volatile int dropPacket = -1;

    // What the client sent, for tests
    public final List<Offer> offers = new CopyOnWriteArrayList<>();
    // Each authentic RTCP packet as "video" or "audio", its type and format ("video 206/4"),
    // FIR and PLI with the SSRC they ask a key picture of
    public final List<String> rtcp = new CopyOnWriteArrayList<>();
    // The Mac's video SSRC of each answer
    public final List<Long> videoSsrcs = new CopyOnWriteArrayList<>();
    public volatile int keyPictures;
    public volatile int pictures;
    public volatile int audioSent;

    private DatagramSocket audioSocket;
    private DatagramSocket videoSocket;
    private volatile Stream stream;
    // The stream before the last offer: the client's RTCP for it (FIR/PLI) may arrive after the new offer
    private volatile Stream previous;

    /** One offer as the Mac read it. */
    public static final class Offer {
        public final byte[] audioKeys;
        public final byte[] videoKeys;
        public final long audioSsrc;
        public final long videoSsrc;
        public final long stripes;
        // The codec ids offered: 123 H.264, 100 HEVC
        public final List<Long> codecs;

        Offer(byte[] audioKeys, byte[] videoKeys, long audioSsrc, long videoSsrc, long stripes, List<Long> codecs) {
            this.audioKeys = audioKeys;
            this.videoKeys = videoKeys;
            this.audioSsrc = audioSsrc;
            this.videoSsrc = videoSsrc;
            this.stripes = stripes;
            this.codecs = codecs;
        }
    }

    // The media of one answered offer: SRTP both ways per channel, the Mac's SSRCs and counters
    private static final class Stream {
        final Srtp videoOut;
        final Srtp videoIn;
        final Srtp audioOut;
        final Srtp audioIn;
        final long videoSsrc;
        final long audioSsrc;
        volatile SocketAddress clientVideo;
        volatile SocketAddress clientAudio;
        volatile boolean wantKey = true;
        int videoSeq;
        int audioSeq;
        int frame;
        int packets;
        int audio;
        int idrId;
        int sinceKey;

        Stream(Offer offer, long videoSsrc, long audioSsrc) throws GeneralSecurityException {
            videoOut = new Srtp(Arrays.copyOfRange(offer.videoKeys, 46, 92));
            videoIn = new Srtp(Arrays.copyOfRange(offer.videoKeys, 0, 46));
            audioOut = new Srtp(Arrays.copyOfRange(offer.audioKeys, 46, 92));
            audioIn = new Srtp(Arrays.copyOfRange(offer.audioKeys, 0, 46));
            this.videoSsrc = videoSsrc;
            this.audioSsrc = audioSsrc;
        }
    }

    @Override
    public void onSessionStart(MacServer server) throws IOException {
        // An update with one rect 1110: this Mac offers High Performance
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.write(new byte[]{0, 0, 0, 1});
        rect(data, 1110);
        data.writeShort(0);
        server.send(bytes.toByteArray());
    }

    @Override
    public boolean onMessage(int type, DataInputStream in, MacServer server) throws IOException {
        if (type != 28) {
            return false;
        }
        // The 36-byte header (type, pad, 16-bit length of the rest), the audio keys, the control
        // blob, the video keys and the video blob
        in.readUnsignedByte();
        byte[] message = new byte[4 + in.readUnsignedShort()];
        in.readFully(message, 4, message.length - 4);
        int controlLength = u16(message, 10);
        int videoLength = u16(message, 12);
        byte[] audioKeys = Arrays.copyOfRange(message, 36, 128);
        ArrayList control = BinaryPlistCodec.parseBplistBlob(Arrays.copyOfRange(message, 128, 128 + controlLength));
        byte[] videoKeys = Arrays.copyOfRange(message, 128 + controlLength, 220 + controlLength);
        ArrayList video = BinaryPlistCodec.parseBplistBlob(Arrays.copyOfRange(message, 220 + controlLength, 220 + controlLength + videoLength));
        if (control == null || video == null) {
            throw new IOException("unreadable offer");
        }
        ArrayList session = ProtoFields.decodeList(ProtoFields.extractStream(3, control));
        ArrayList streamFields = ProtoFields.decodeList(ProtoFields.extractStream(5, video));
        List<Long> codecs = new ArrayList<>();
        for (Object field : streamFields) {
            KeyValue entry = (KeyValue) field;
            if (((Number) entry.key).intValue() == 3) {
                codecs.add(ProtoVarints.find(1, ProtoFields.decodeList((byte[]) entry.value)));
            }
        }
        Offer offer = new Offer(audioKeys, videoKeys, ProtoVarints.find(1, session), ProtoVarints.find(1, streamFields),
                ProtoVarints.find(6, streamFields), codecs);
        offers.add(offer);
        try {
            startMedia(offer, server);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return true;
    }

    // A new stream for this offer (the old one ends), the ports, then the answer
    private void startMedia(Offer offer, MacServer server) throws IOException, GeneralSecurityException {
        if (videoSocket == null) {
            audioSocket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            videoSocket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
            receive(audioSocket, false);
            receive(videoSocket, true);
            Thread sender = new Thread(this::sendLoop, "mac.media");
            sender.setDaemon(true);
            sender.start();
        }
        long videoSsrc = UUID.randomUUID().getMostSignificantBits() & 0x7fffffffL;
        long audioSsrc = videoSsrc + 1000;
        previous = stream;
        stream = new Stream(offer, videoSsrc, audioSsrc);
        videoSsrcs.add(videoSsrc);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.write(new byte[]{0, 0, 0, 2});
        // The ports: kind 1 at 0, the audio port at 8, the video port at 14
        byte[] ports = new byte[20];
        ports[1] = 1;
        put16(ports, 8, audioSocket.getLocalPort());
        put16(ports, 14, videoSocket.getLocalPort());
        rect(data, 1010);
        data.writeShort(ports.length);
        data.write(ports);
        // The answer: an 18-byte header (kind 2 at 0, any kind but the ports' 1, and the two blob
        // lengths at 8 and 10), then the blobs
        String callId = UUID.randomUUID().toString().toUpperCase();
        ArrayList audioAnswer = fields(new KeyValue(1, new VarintValue(1)), new KeyValue(2, new VarintValue(1)),
                new KeyValue(3, new ItemListState(fields(new KeyValue(1, new VarintValue(audioSsrc))))));
        ArrayList videoAnswer = fields(new KeyValue(1, new VarintValue(1)), new KeyValue(2, new VarintValue(1)),
                new KeyValue(5, new ItemListState(fields(new KeyValue(1, new VarintValue(videoSsrc)),
                        new KeyValue(4, new VarintValue(width)), new KeyValue(5, new VarintValue(height)),
                        new KeyValue(6, new VarintValue(1))))));
        byte[] first = BinaryPlistCodec.encodeNegotiationPayload(8, audioAnswer, callId);
        byte[] second = BinaryPlistCodec.encodeNegotiationPayload(7, videoAnswer, callId);
        byte[] answer = new byte[18 + first.length + second.length];
        put16(answer, 0, 2);
        put16(answer, 8, first.length);
        put16(answer, 10, second.length);
        System.arraycopy(first, 0, answer, 18, first.length);
        System.arraycopy(second, 0, answer, 18 + first.length, second.length);
        rect(data, 1010);
        data.writeShort(answer.length);
        data.write(answer);
        server.send(bytes.toByteArray());
    }

    /** Stops sending and closes the ports. */
    public void close() {
        stream = null;
        if (videoSocket != null) {
            videoSocket.close();
            audioSocket.close();
        }
    }

    // The client's SRTCP on one port: authenticated and decrypted with the stream's keys; the
    // first authentic packet gives the client's address, FIR and PLI ask for a key picture.
    private void receive(DatagramSocket socket, boolean video) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException closed) {
                    return;
                }
                Stream current = stream;
                byte[] clear = current == null ? null
                        : (video ? current.videoIn : current.audioIn).openRtcp(Arrays.copyOf(buffer, packet.getLength()));
                if (clear == null && (current = previous) != null) {
                    clear = (video ? current.videoIn : current.audioIn).openRtcp(Arrays.copyOf(buffer, packet.getLength()));
                }
                if (clear == null) {
                    continue;
                }
                if (video) {
                    current.clientVideo = packet.getSocketAddress();
                } else {
                    current.clientAudio = packet.getSocketAddress();
                }
                // Each packet of a compound one: version/format byte, type, length in words less one
                for (int at = 0; at + 4 <= clear.length; at += 4 * (u16(clear, at + 2) + 1)) {
                    int kind = clear[at + 1] & 0xff;
                    int format = clear[at] & 0x1f;
                    String entry = (video ? "video " : "audio ") + kind + "/" + format;
                    if (kind == 206 && (format == 1 || format == 4)) {
                        entry += " ssrc " + (ByteBuffer.wrap(clear, at + (format == 4 ? 12 : 8), 4).getInt() & 0xffffffffL);
                        current.wantKey = true;
                    }
                    rtcp.add(entry);
                }
            }
        }, "mac.media.in");
        thread.setDaemon(true);
        thread.start();
    }

    // Once the client is known on a port: a picture every frameMillis, and the audio packets
    private void sendLoop() {
        while (!videoSocket.isClosed()) {
            try {
                Thread.sleep(frameMillis);
                Stream current = stream;
                if (current == null) {
                    continue;
                }
                if (current.clientVideo != null && sendVideo) {
                    sendPicture(current);
                }
                if (current.clientAudio != null && current.audio < audioPackets) {
                    byte[] payload = new byte[64];
                    Arrays.fill(payload, (byte) current.audio);
                    byte[] packet = current.audioOut.protectRtp(rtpHeader(101, true, current.audioSeq++, current.audio * 960L,
                            current.audioSsrc, null), payload);
                    audioSocket.send(new DatagramPacket(packet, packet.length, current.clientAudio));
                    current.audio++;
                    audioSent++;
                }
            } catch (InterruptedException | IOException | GeneralSecurityException e) {
                if (videoSocket.isClosed()) {
                    return;
                }
            }
        }
    }

    // One picture as RTP packets: each NAL unit whole when it fits, else as FU-A fragments
    private void sendPicture(Stream current) throws IOException, GeneralSecurityException {
        boolean key = current.wantKey;
        current.wantKey = false;
        List<byte[]> payloads = new ArrayList<>();
        current.sinceKey = key ? 0 : current.sinceKey + 1;
        for (byte[] nal : H264Pcm.picture(width, height, key, current.idrId, current.sinceKey)) {
            if (nal.length <= 1000) {
                payloads.add(nal);
                continue;
            }
            for (int at = 1; at < nal.length; at += 1000) {
                int end = Math.min(nal.length, at + 1000);
                byte[] fragment = new byte[2 + end - at];
                fragment[0] = (byte) (nal[0] & 0xe0 | 28);
                fragment[1] = (byte) ((at == 1 ? 0x80 : 0) | (end == nal.length ? 0x40 : 0) | nal[0] & 0x1f);
                System.arraycopy(nal, at, fragment, 2, end - at);
                payloads.add(fragment);
            }
        }
        if (key) {
            current.idrId++;
            keyPictures++;
        }
        byte[] extension = new byte[8];
        extension[0] = (byte) 0xbe;
        extension[1] = (byte) 0xde;
        extension[3] = 1;
        put16(extension, 4, payloads.size());
        put16(extension, 6, current.frame);
        for (int i = 0; i < payloads.size(); i++) {
            byte[] packet = current.videoOut.protectRtp(rtpHeader(123, i == payloads.size() - 1, current.videoSeq++,
                    current.frame * 1500L, current.videoSsrc, extension), payloads.get(i));
            if (current.packets++ == dropPacket) {
                dropPacket = -1;
                continue;
            }
            videoSocket.send(new DatagramPacket(packet, packet.length, current.clientVideo));
        }
        current.frame++;
        pictures++;
    }

    // RTP version 2 header with an optional extension (whose first word is its profile and length)
    private static byte[] rtpHeader(int payloadType, boolean marker, int seq, long timestamp, long ssrc, byte[] extension) {
        ByteBuffer header = ByteBuffer.allocate(12 + (extension == null ? 0 : extension.length));
        header.put((byte) (extension == null ? 0x80 : 0x90));
        header.put((byte) ((marker ? 0x80 : 0) | payloadType));
        header.putShort((short) seq);
        header.putInt((int) timestamp);
        header.putInt((int) ssrc);
        if (extension != null) {
            header.put(extension);
        }
        return header.array();
    }

    private static ArrayList fields(KeyValue... entries) {
        return new ArrayList(Arrays.asList(entries));
    }

    private static void rect(DataOutputStream data, int encoding) throws IOException {
        data.write(new byte[8]);
        data.writeInt(encoding);
    }

    private static int u16(byte[] data, int at) {
        return (data[at] & 0xff) << 8 | data[at + 1] & 0xff;
    }

    private static void put16(byte[] data, int at, int value) {
        data[at] = (byte) (value >> 8);
        data[at + 1] = (byte) value;
    }

    /*
     * An H.264 encoder whose pictures are all I_PCM macroblocks (Baseline profile, CAVLC, one
     * slice): the samples go out as they are, so a decoder must give back exactly these
     * (luma(x, y), cb(x, y), cr(x, y) for the 4:2:0 chroma sample at x, y).
     */
    public static final class H264Pcm {
        public static int luma(int x, int y) {
            return 16 + (x * 3 + y * 2) % 220;
        }

        public static int cb(int x, int y) {
            return 64 + x * 4 % 128;
        }

        public static int cr(int x, int y) {
            return 64 + y * 4 % 128;
        }

        // A key picture is SPS, PPS and an IDR slice; any other a non-IDR I slice, each a
        // reference picture numbered on from the last IDR
        static List<byte[]> picture(int width, int height, boolean key, int idrId, int frameNum) {
            List<byte[]> nals = new ArrayList<>();
            if (key) {
                Bits sps = new Bits();
                sps.u(8, 66).u(8, 0).u(8, 30).ue(0);        // Baseline, level 3, SPS 0
                sps.ue(0).ue(2).ue(1).u(1, 0);               // frame numbers of 4 bits, POC type 2, one reference
                sps.ue(width / 16 - 1).ue(height / 16 - 1);  // size in macroblocks
                sps.u(1, 1).u(1, 1).u(1, 0).u(1, 0);         // frames only, direct 8x8, no cropping, no VUI
                nals.add(sps.nal(0x67));
                Bits pps = new Bits();
                pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0);       // PPS 0 of SPS 0, CAVLC, one slice group
                pps.ue(0).ue(0).u(1, 0).u(2, 0);             // one reference each way, no weighting
                pps.se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0); // QP 26, deblocking control present
                nals.add(pps.nal(0x68));
            }
            Bits slice = new Bits();
            slice.ue(0).ue(7).ue(0).u(4, frameNum & 15);     // first macroblock 0, I slice, PPS 0, frame number
            if (key) {
                slice.ue(idrId & 0xffff).u(1, 0).u(1, 0);    // IDR id; keep earlier pictures, no long-term
            } else {
                slice.u(1, 0);                               // no memory management
            }
            slice.se(0).ue(1);                               // QP delta 0, no deblocking
            for (int my = 0; my < height / 16; my++) {
                for (int mx = 0; mx < width / 16; mx++) {
                    slice.ue(25).align();                    // I_PCM, then the samples byte-aligned
                    for (int i = 0; i < 256; i++) {
                        slice.u(8, luma(mx * 16 + i % 16, my * 16 + i / 16));
                    }
                    for (int i = 0; i < 64; i++) {
                        slice.u(8, cb(mx * 8 + i % 8, my * 8 + i / 8));
                    }
                    for (int i = 0; i < 64; i++) {
                        slice.u(8, cr(mx * 8 + i % 8, my * 8 + i / 8));
                    }
                }
            }
            nals.add(slice.nal(key ? 0x65 : 0x61));
            return nals;
        }
    }

    // A bit writer for RBSPs: fixed-width and Exp-Golomb codes, then the NAL unit with its
    // emulation-prevention bytes
    static final class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int width, long value) {
            for (int i = width - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >> i & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(long value) {
            int width = 64 - Long.numberOfLeadingZeros(value + 1);
            return u(width - 1, 0).u(width, value + 1);
        }

        Bits se(long value) {
            return ue(value > 0 ? 2 * value - 1 : -2 * value);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        // The NAL header byte, the RBSP with its stop bit, and 3 after two zeros before 0-3
        byte[] nal(int header) {
            u(1, 1).align();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(header);
            int zeros = 0;
            for (byte b : bytes.toByteArray()) {
                if (zeros >= 2 && (b & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }

    /*
     * One direction's SRTP and SRTCP for AES_256_CM_HMAC_SHA1_80 (RFC 3711, RFC 6188): session
     * keys derived from a 32-byte master key and a 14-byte master salt (key derivation rate 0),
     * packets with rollover counter 0 (streams here stay short of 65536 packets).
     */
    static final class Srtp {
        private final byte[][] rtp;
        private final byte[][] rtcp;
        private long rtcpIndex;

        Srtp(byte[] master) throws GeneralSecurityException {
            byte[] key = Arrays.copyOf(master, 32);
            byte[] salt = Arrays.copyOfRange(master, 32, 46);
            rtp = new byte[][]{derive(key, salt, 0, 32), derive(key, salt, 1, 20), derive(key, salt, 2, 14)};
            rtcp = new byte[][]{derive(key, salt, 3, 32), derive(key, salt, 4, 20), derive(key, salt, 5, 14)};
        }

        // Label 0-5 XORed into the salt at byte 7, then AES-CM under the master key from counter 0
        private static byte[] derive(byte[] key, byte[] salt, int label, int length) throws GeneralSecurityException {
            byte[] iv = Arrays.copyOf(salt, 16);
            iv[7] ^= (byte) label;
            return ctr(key, iv, new byte[length], 0, length);
        }

        private static byte[] ctr(byte[] key, byte[] iv, byte[] data, int offset, int length) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset, length);
        }

        // IV = salt XOR (SSRC at bytes 4-7) XOR (48-bit index at bytes 8-13), two zero bytes after
        private static byte[] iv(byte[] salt, long ssrc, long index) {
            byte[] iv = Arrays.copyOf(salt, 16);
            for (int i = 0; i < 4; i++) {
                iv[4 + i] ^= (byte) (ssrc >> (24 - 8 * i));
            }
            for (int i = 0; i < 6; i++) {
                iv[8 + i] ^= (byte) (index >> (40 - 8 * i));
            }
            return iv;
        }

        private static byte[] tag(byte[] key, byte[] data, int length, byte[] extra) throws GeneralSecurityException {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            mac.update(data, 0, length);
            if (extra != null) {
                mac.update(extra);
            }
            return Arrays.copyOf(mac.doFinal(), 10);
        }

        // Header in the clear, payload encrypted, tag over both and the rollover counter
        byte[] protectRtp(byte[] header, byte[] payload) throws GeneralSecurityException {
            long ssrc = ByteBuffer.wrap(header, 8, 4).getInt() & 0xffffffffL;
            int seq = u16(header, 2);
            byte[] packet = Arrays.copyOf(header, header.length + payload.length + 10);
            byte[] sealed = ctr(rtp[0], iv(rtp[2], ssrc, seq), payload, 0, payload.length);
            System.arraycopy(sealed, 0, packet, header.length, sealed.length);
            int body = header.length + payload.length;
            System.arraycopy(tag(rtp[1], packet, body, new byte[4]), 0, packet, body, 10);
            return packet;
        }

        // The clear compound packet, or null when the tag is wrong or the index was seen
        byte[] openRtcp(byte[] packet) {
            try {
                if (packet.length < 22) {
                    return null;
                }
                int body = packet.length - 10;
                if (!Arrays.equals(tag(rtcp[1], packet, body, null), Arrays.copyOfRange(packet, body, packet.length))) {
                    return null;
                }
                long word = ByteBuffer.wrap(packet, body - 4, 4).getInt() & 0xffffffffL;
                long index = word & 0x7fffffffL;
                if (index <= rtcpIndex) {
                    return null;
                }
                rtcpIndex = index;
                byte[] clear = Arrays.copyOf(packet, body - 4);
                if ((word >>> 31) != 0) {
                    long ssrc = ByteBuffer.wrap(packet, 4, 4).getInt() & 0xffffffffL;
                    byte[] plain = ctr(rtcp[0], iv(rtcp[2], ssrc, index), packet, 8, body - 12);
                    System.arraycopy(plain, 0, clear, 8, plain.length);
                }
                return clear;
            } catch (GeneralSecurityException e) {
                return null;
            }
        }
    }
}
