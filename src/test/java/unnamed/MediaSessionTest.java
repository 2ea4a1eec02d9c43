/*
 * Runs a MediaSession receive loop on its own thread over loopback UDP: start() swaps in an
 * ephemeral video channel and selector and sets the stream fields before the thread starts, and
 * stop() ends the session, joins the thread and closes both channels. The test builds SRTP video
 * packets with SrtpCipher from slices of the same random keys the session gets through
 * SessionConfig, sends them from the peer channel, and checks the decoder stub, the replay and
 * authentication counters, and the RTCP feedback sent back.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;

import org.junit.After;
import org.junit.Test;

// The receive path of the high-performance media session on loopback: SRTP packets as the Mac
// sends them are authenticated, decrypted, reassembled into a picture and handed to the decoder.
public class MediaSessionTest {
    private static final long SSRC = 5000L;

    /**
     * Synchronized because the receive-loop thread adds pictures while the test thread polls them.
     */
    private final List<EncodedPacket> pictures = Collections.synchronizedList(new ArrayList<>());
    /**
     * Refilled with random bytes in start(); the session and the test ciphers read the same array,
     * so packets authenticate only when both use matching slices.
     */
    private final byte[] videoKeys = new byte[92];
    private DatagramChannel video;
    private DatagramChannel peer;
    private MediaSession session;
    private Thread loop;

    // The decoder end: records what the stream hands over.
    private final TrackHandle decoder = new TrackHandle() {
        public void attach(EncodedPacket frame) { pictures.add(frame); }
        public String getName() { return "test"; }
        public int getWidth() { return pictures.size(); }
        public int getHeight() { return 0; }
        public void load(MediaParams params, CodecKind codecKind, Task callback) { }
        public void start() { }
    };

    private MediaSession start() throws Exception {
        new SecureRandom().nextBytes(videoKeys);
        peer = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        int peerPort = ((InetSocketAddress) peer.getLocalAddress()).getPort();
        // The 22 given here reappears as the sender SSRC in the feedback packets checked at the
        // end.
        SessionConfig config = new SessionConfig(new byte[16], new byte[92], videoKeys, 11L, 22L, null);
        // RTCP goes to the peer's port, which is where nextRtcp reads it.
        MediaSession s = new MediaSession("127.0.0.1", config, new KeyValue(peerPort, peerPort), null, message -> { }, null, null);
        // The session's own ports are fixed (5900/5901); an ephemeral video channel stands in.
        video = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        video.configureBlocking(false);
        Selector selector = Selector.open();
        video.register(selector, SelectionKey.OP_READ, true);
        s.selector = selector;
        s.videoChannel = video;
        s.sessionParams = new MediaParams(1L, SSRC, 64, 64, 1);
        s.payloadType = CodecKind.H264;
        s.mediaTask = decoder;
        s.videoStream = new VideoStream(SSRC, 1, CodecKind.H264, new SendCallback(s, CodecKind.H264, decoder, (byte) 11));
        // The loop starts only after every field above is set, so its first pass already reads the
        // swapped channel.
        loop = new Thread(s::receiveLoop);
        loop.start();
        return s;
    }

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
            // Waits at most 2 seconds for the loop thread before closing the channels.
            loop.join(2000);
            video.close();
            peer.close();
        }
    }

    // One SRTP packet (RFC 3711, rollover 0): header with a one-word extension carrying the
    // frame's packet count and decoding-order number, encrypted payload, 10-byte HMAC-SHA1 tag.
    private byte[] srtp(int seq, int packetsInFrame, int don, byte[] payload) throws Exception {
        // Bytes 46–77 and 78–91 of the video keys, apart from the 0–31 and 32–45 that nextRtcp
        // uses.
        SrtpCipher sender = new SrtpCipher(Arrays.copyOfRange(videoKeys, 46, 78), Arrays.copyOfRange(videoKeys, 78, 92));
        ByteBuffer b = ByteBuffer.allocate(20 + payload.length + 10);
        // 0x90 is version 2 with the extension bit; 12 header bytes plus the 8-byte extension make
        // the 20 in the allocation.
        b.put((byte) 0x90).put((byte) 123).putShort((short) seq).putInt(90000).putInt((int) SSRC);
        b.putShort((short) 0xBEDE).putShort((short) 1).putShort((short) packetsInFrame).putShort((short) don);
        byte[] iv = sender.computeIv(sender.rtpSalt, SSRC, seq).clone();
        b.put(sender.aesCtrCrypt(sender.rtpCipherKey, iv, payload, 0, payload.length));
        Mac mac = sender.rtpAuthMac;
        mac.update(b.array(), 0, b.position());
        // Four zero bytes are the rollover counter 0 that RFC 3711 appends for authentication
        // only; the tag is cut to its first 10 bytes.
        mac.update(new byte[4]);
        b.put(mac.doFinal(), 0, 10);
        return b.array();
    }

    private void send(byte[] packet) throws Exception {
        peer.send(ByteBuffer.wrap(packet), video.getLocalAddress());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times 10 ms and returns quietly on timeout, leaving the assertions to
        // fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void fragmentedKeyPictureReachesTheDecoder() throws Exception {
        session = start();
        // An IDR slice (NAL header 0x65) split into an FU-A start and an FU-A end.
        send(srtp(7, 2, 300, new byte[]{0x7C, (byte) 0x85, 1, 2, 3}));
        // Both packets carry a packet count of 2 and decoding-order number 300; start header 0x85
        // and end header 0x45 rebuild NAL header 0x65.
        send(srtp(8, 2, 300, new byte[]{0x7C, 0x45, 4, 5}));
        waitFor(() -> !pictures.isEmpty());
        assertEquals(1, pictures.size());
        EncodedPacket picture = pictures.get(0);
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3, 4, 5}, picture.data);
        assertTrue(picture.keyFrame);
        assertEquals(1, session.lossCounter);
        assertEquals(1, session.reportCounter);
    }

    @Test
    public void replayedAndForgedPacketsAreRejected() throws Exception {
        session = start();
        byte[] first = srtp(7, 2, 300, new byte[]{0x7C, (byte) 0x85, 1, 2, 3});
        byte[] forged = srtp(8, 2, 300, new byte[]{0x7C, 0x45, 4, 5});
        // Flipping one bit of the tag makes authentication fail.
        forged[forged.length - 1] ^= 1;
        send(first);
        send(first);
        send(forged);
        waitFor(() -> session.authFailures > 0 && session.videoRecvContext.replayDrops > 0);
        // The second copy of packet 7 is a replay; only the first packet is counted, and with the
        // end fragment forged the picture never completes.
        assertEquals(1L, session.videoRecvContext.replayDrops);
        assertEquals(1L, session.authFailures);
        assertEquals(1L, session.packetCount);
        assertTrue(pictures.isEmpty());
    }

    // The next RTCP packet of the given type (206 = payload-specific feedback) from the session,
    // checked and decrypted with the video send keys (RFC 3711 section 3.4).
    private byte[] nextRtcp(int packetType) throws Exception {
        SrtpCipher receiver = new SrtpCipher(Arrays.copyOfRange(videoKeys, 0, 32), Arrays.copyOfRange(videoKeys, 32, 46));
        // Non-blocking and polled up to 300 times 10 ms; packets of other RTCP types are skipped.
        peer.configureBlocking(false);
        ByteBuffer in = ByteBuffer.allocate(2048);
        for (int i = 0; i < 300; i++) {
            in.clear();
            if (peer.receive(in) == null) {
                Thread.sleep(10);
                continue;
            }
            byte[] p = Arrays.copyOf(in.array(), in.position());
            if ((p[1] & 0xFF) != packetType) {
                continue;
            }
            Mac mac = receiver.rtcpAuthMac;
            // The tag covers everything before its last 10 bytes, the index word included.
            mac.update(p, 0, p.length - 10);
            assertArrayEquals(Arrays.copyOf(mac.doFinal(), 10), Arrays.copyOfRange(p, p.length - 10, p.length));
            // The word before the tag holds the encryption flag in bit 31 and the SRTCP index in
            // the low 31 bits.
            long word = ByteBuffer.wrap(p, p.length - 14, 4).getInt() & 0xFFFFFFFFL;
            assertEquals(1L, word >>> 31);
            long ssrc = ByteBuffer.wrap(p, 4, 4).getInt() & 0xFFFFFFFFL;
            byte[] iv = receiver.computeIv(receiver.rtcpSalt, ssrc, word & 0x7FFFFFFFL).clone();
            byte[] clear = Arrays.copyOf(p, p.length - 14);
            // Only bytes from 8 on are encrypted; p.length - 22 removes those 8 plus the 4-byte
            // index and 10-byte tag, and the returned packet drops index and tag.
            byte[] body = receiver.aesCtrCrypt(receiver.rtcpCipherKey, iv, p, 8, p.length - 22);
            System.arraycopy(body, 0, clear, 8, body.length);
            return clear;
        }
        throw new AssertionError("no RTCP packet of type " + packetType);
    }

    @Test
    public void decoderKeyFrameRequestSendsFirThenPli() throws Exception {
        session = start();
        // What a decoder that fell behind calls.
        new ReleaseCallback(session, (byte) 17).invoke();
        byte[] fir = nextRtcp(206);
        // FMT 4, length 4 words; sender SSRC 22, media SSRC 0, FCI: stripe SSRC, sequence 0.
        assertArrayEquals(new byte[]{(byte) 0x84, (byte) 0xce, 0, 4, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0x13, (byte) 0x88, 0, 0, 0, 0}, fir);
        byte[] pli = nextRtcp(206);
        // PLI: FMT 1 in 0x81, length 2 words, sender 22 and media SSRC 0x1388, which is 5000.
        assertArrayEquals(new byte[]{(byte) 0x81, (byte) 0xce, 0, 2, 0, 0, 0, 22, 0, 0, 0x13, (byte) 0x88}, pli);
    }
}
