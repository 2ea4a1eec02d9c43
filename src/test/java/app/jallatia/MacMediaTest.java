package app.jallatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;

import app.jallatia.mac.MacMedia;
import app.jallatia.mac.MacServer;
import app.jallatia.session.SessionActivity;
import app.jallatia.video.NativeDecoder;
import app.mirra.android.R;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import unnamed.BufferCache;
import unnamed.CodecType;
import unnamed.HpStreaming;
import unnamed.MediaSession;
import unnamed.PictureSlot;
import unnamed.SavedHost;
import unnamed.SessionController;

/**
 * The High Performance media path against the stand-in Mac (MacServer with MacMedia) on
 * 127.0.0.1, opened through MainActivity's open-host action: the client's offer and the Mac's
 * answer, SRTP video reassembled and decoded by the hardware (MediaCodec) and the software
 * (NativeDecoder) decoders, the Mac's audio played, key pictures asked for after a loss, the
 * stats, and the fall back to the standard stream when the media fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MacMediaTest {
    private static final String HARDWARE_AVC = "c2.test.avc.decoder";
    private JallaTiaApp app;
    private MacServer mac;
    private final MacMedia media = new MacMedia();
    private ActivityController<SessionActivity> session;

    @Before
    public void setUp() throws Exception {
        app = Views.sessionApp();
        // Free UDP ports for the client's media instead of 5900 and 5901
        try (DatagramSocket audio = new DatagramSocket(0); DatagramSocket video = new DatagramSocket(0)) {
            MediaSession.localAudioPort = audio.getLocalPort();
            MediaSession.localVideoPort = video.getLocalPort();
        }
        mac = new MacServer();
        mac.addExtension(media);
    }

    @After
    public void tearDown() {
        Views.endSession(session);
        mac.close();
        media.close();
        MediaSession.localAudioPort = 5900;
        MediaSession.localVideoPort = 5901;
    }

    /** Saves a host for the stand-in Mac and opens it as MainActivity's open-host action does. */
    private SessionController open() {
        mac.start();
        session = Views.open(new SavedHost("Mac", "127.0.0.1", mac.port(), "alice", null, null, false, "", "", 0), "secret");
        return session.get().controller;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private String log() {
        try {
            return new String(Files.readAllBytes(new File(app.getFilesDir(), "session.log").toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the picture the decoder put in the pool is the Mac's 64x48 picture, sample for sample. */
    private static boolean showsMacPicture(SessionController controller) {
        BufferCache pool = controller.inputStats;
        synchronized (pool.lock) {
            PictureSlot slot = pool.spares.length == 1 ? pool.spares[0] : null;
            if (slot == null || slot.frame.width != 64 || slot.frame.height != 48) {
                return false;
            }
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 64; x++) {
                    if ((slot.yPlane.get(y * 64 + x) & 0xff) != MacMedia.H264Pcm.luma(x, y)) {
                        return false;
                    }
                }
            }
            for (int y = 0; y < 24; y++) {
                for (int x = 0; x < 32; x++) {
                    if ((slot.uPlane.get(y * 32 + x) & 0xff) != MacMedia.H264Pcm.cb(x, y)
                            || (slot.vPlane.get(y * 32 + x) & 0xff) != MacMedia.H264Pcm.cr(x, y)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Test
    public void offerAndAnswerStartTheStreamThatTheSoftwareDecoderShows() throws Exception {
        SessionController controller = open();
        await(() -> showsMacPicture(controller));
        // The offer: the H.264-only setting asks for H.264 in one stripe
        assertEquals(1, media.offers.size());
        MacMedia.Offer offer = media.offers.get(0);
        assertEquals(Collections.singletonList(123L), offer.codecs);
        assertEquals(1L, offer.stripes);
        assertTrue(offer.audioSsrc != 0 && offer.videoSsrc != 0);
        // The answer applied: streaming at the answered size, the client's reports authentic
        // under the offer's keys on both channels
        assertEquals(new HpStreaming(64, 48, 1), controller.sessionState.hpState.getValue());
        assertTrue(media.rtcp.toString(), media.rtcp.contains("video 204/0") && media.rtcp.contains("audio 201/0"));
        // No hardware decoder here: FFmpeg takes the stream from its key picture
        String log = log();
        assertTrue(log, log.contains("mediacodec: no hardware H.264 decoder, switching to FFmpeg"));
        assertTrue(log, log.contains("ffmpeg: first H264 frame 64x48"));
        // Complete key pictures keep the stream: no new offer while pictures flow
        int shown = media.pictures;
        await(() -> media.pictures > shown + 20);
        assertEquals(1, media.offers.size());
        assertTrue(controller.sessionState.isConnected());
    }

    @Test
    public void hevcOfferGetsH264AndTheClientSwitches() throws Exception {
        app.getSettings().videoCodec.setValue(CodecType.HEVC);
        SessionController controller = open();
        await(() -> showsMacPicture(controller));
        // Both codecs in four stripes are offered; the Mac answers with H.264 in one
        MacMedia.Offer offer = media.offers.get(0);
        assertEquals(Arrays.asList(123L, 100L), offer.codecs);
        assertEquals(4L, offer.stripes);
        assertEquals(new HpStreaming(64, 48, 1), controller.sessionState.hpState.getValue());
        String log = log();
        assertTrue(log, log.contains("server sends H264 (PT 123), not HEVC"));
    }

    // Robolectric's MediaCodec gives no output images: this one makes an I420 image of the output
    // buffer, whose bytes the test decoder below wrote
    @Implements(MediaCodec.class)
    public static class ShadowImageCodec extends ShadowMediaCodec {
        @RealObject
        private MediaCodec codec;

        @Implementation
        protected Image getOutputImage(int index) {
            MediaFormat format = codec.getOutputFormat();
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            ByteBuffer output = codec.getOutputBuffer(index);
            byte[] bytes = new byte[width * height * 3 / 2];
            output.get(0, bytes);
            return new Image() {
                {
                    mIsImageValid = true;
                }

                public int getFormat() {
                    return 35;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public long getTimestamp() {
                    return 0;
                }

                public int getTransform() {
                    return 0;
                }

                public int getScalingMode() {
                    return 0;
                }

                public Plane[] getPlanes() {
                    return new Plane[]{plane(bytes, 0, width), plane(bytes, width * height, width / 2),
                            plane(bytes, width * height * 5 / 4, width / 2)};
                }

                public void close() {
                }
            };
        }

        private static Image.Plane plane(byte[] bytes, int offset, int rowStride) {
            return new Image.Plane() {
                public int getRowStride() {
                    return rowStride;
                }

                public int getPixelStride() {
                    return 1;
                }

                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(bytes, offset, bytes.length - offset).slice();
                }
            };
        }
    }

    // A sandbox of its own (through the extra instrumented package): the app looks the hardware
    // decoder up once (CodecProbe), and in the other tests' sandbox there is none
    @Test
    @Config(shadows = ShadowImageCodec.class, instrumentedPackages = "app.jallatia.mac")
    public void hardwareDecoderShowsTheStream() throws Exception {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(HARDWARE_AVC).setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setColorFormats(new int[]{0x7f420888}).build())
                .build());
        // The hardware decoder: I420 out of each Annex B picture in, decoded by the I_PCM decoder
        // that stands in for FFmpeg (one decoder for the stream, as a codec keeps its SPS and PPS)
        long decoder = NativeDecoder.create(1, 1, 1);
        ShadowMediaCodec.addDecoder(HARDWARE_AVC, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> {
            byte[] picture = new byte[in.remaining()];
            in.get(picture);
            if (NativeDecoder.decode(decoder, picture, picture.length, 0, new int[11]) == 1) {
                ByteBuffer y = ByteBuffer.allocate(64 * 48);
                ByteBuffer u = ByteBuffer.allocate(32 * 24);
                ByteBuffer v = ByteBuffer.allocate(32 * 24);
                NativeDecoder.copyPlanes(decoder, y, u, v);
                out.put(y).put(u).put(v);
            }
        }));
        // A picture every 2 s: Robolectric's codec takes a while to set up, and pictures queued
        // more than 600 ms behind would be dropped as the decoder falling behind
        media.frameMillis = 2000;
        SessionController controller = open();
        await(() -> showsMacPicture(controller));
        String log = log();
        assertEquals(log, "MediaCodec \u00b7 " + HARDWARE_AVC, controller.frameStats.getName());
        assertTrue(log, log.contains("mediacodec: " + HARDWARE_AVC + " configured 64x48"));
        assertFalse(log, log.contains("switching to FFmpeg"));
        NativeDecoder.destroy(decoder);
    }

    @Test
    public void macAudioIsPlayed() throws Exception {
        SessionController controller = open();
        await(() -> media.audioSent == 10 && log().contains("audio: playing through c2.android.aac.decoder"));
        // The player ends 2 s after the last packet and says how much it decoded
        await(() -> {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return log().contains("audio: ended after");
        });
        String log = log();
        assertTrue(log, log.contains("audio: ended after 10 decoded buffers"));
        assertTrue(controller.sessionState.isConnected());
    }

    @Test
    public void lostPacketAsksForAKeyPictureAndANewStream() throws Exception {
        // Left out: a packet of the first picture after the key picture, which never completes
        media.dropPacket = 8;
        SessionController controller = open();
        // The key-picture request goes over UDP, the new offer over the session: either may come first
        await(() -> media.offers.size() == 2 && media.videoSsrcs.size() == 2 && media.rtcp.toString().contains("video 206/1"));
        long stripe = media.videoSsrcs.get(0);
        assertTrue(media.rtcp.toString(), media.rtcp.contains("video 206/4 ssrc " + stripe) && media.rtcp.contains("video 206/1 ssrc " + stripe));
        assertTrue(log().contains("lost a picture (lost packets?), asking for a new stream"));
        // The new stream shows the Mac's picture again
        MediaSession first = controller.rfbClient.hpSession;
        await(() -> {
            MediaSession current = controller.rfbClient.hpSession;
            return current != null && current.stats.decoded > 0 && current.sessionParams != null
                    && current.sessionParams.videoSsrc == media.videoSsrcs.get(1);
        });
        assertTrue(showsMacPicture(controller));
    }

    @Test
    public void statsCountTheStream() throws Exception {
        app.getSettings().showStats.setValue(true);
        SessionController controller = open();
        await(() -> showsMacPicture(controller) && media.pictures > 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String stats = (String) controller.sessionState.statsText.getValue();
        // one key picture, all the others decoded, nothing refused
        assertTrue(stats, stats.matches("(?s).*Packets [1-9][0-9]* · key pictures 1 · decoded [1-9][0-9]* · errors 0 · pictures [1-9][0-9]* · auth failures 0.*"));
        assertTrue(stats, stats.endsWith("FFmpeg · H.264 · " + Math.min(4, Runtime.getRuntime().availableProcessors()) + "T"));
    }

    @Test
    public void noVideoFallsBackToTheStandardStream() throws Exception {
        media.sendVideo = false;
        SessionController controller = open();
        // After 5 s without video the session gives up High Performance and connects again
        await(() -> mac.connections == 2 && controller.sessionState.isConnected());
        String log = log();
        assertTrue(log, log.contains("hp failed: no video from the Mac after"));
        assertTrue(log, log.contains("hp=false"));
        assertEquals(1, media.offers.size());
        Pair notice = (Pair) controller.sessionState.notice.getValue();
        assertTrue(String.valueOf(notice), notice != null && ((String) notice.getFirst()).startsWith(
                app.getString(R.string.session_hp_unavailable_fallback, "").split("\\(")[0]));
        // The standard stream shows the Mac's virtual display
        await(() -> controller.frameState.framebuffer.width > 0
                && Arrays.stream(controller.frameState.framebuffer.pixels).allMatch(p -> (p & 0xFFFFFF) == mac.virtualColour));
    }

    @Test
    public void takenMediaPortFallsBackAtOnce() throws Exception {
        try (DatagramSocket taken = new DatagramSocket(MediaSession.localVideoPort)) {
            SessionController controller = open();
            await(() -> mac.connections == 2 && controller.sessionState.isConnected());
            String log = log();
            assertTrue(log, log.contains("hp failed: ") && log.contains(String.valueOf(MediaSession.localVideoPort)));
            // No offer goes out without its ports
            assertEquals(0, media.offers.size());
        }
    }
}
