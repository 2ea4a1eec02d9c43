/*
 * Forwards track calls to a delegate TrackHandle chosen in load: a MediaCodecDecoder for H264 when
 * h264Enabled yields true, and a VideoDecoder otherwise. On the hardware path, frames from the
 * first key frame onward are buffered in pendingFrames until the delegate reports a width. When
 * flushRequested is set, the next attach swaps in a software VideoDecoder and replays that buffer.
 * If the buffer holds no key frame, it asks options for a new stream instead. Metric getters
 * forward to the current delegate and return zero or empty defaults when there is none.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;

public final class VideoDecoder2 implements TrackHandle, DecoderMetrics {
    public final BufferCache host;
    public final SessionCommand softwareEnabled;
    public final Logger logger;
    public final SessionCommand h264Enabled;
    /**
     * This field is volatile so that getters called from other threads see the decoder that was
     * most recently installed.
     */
    public volatile TrackHandle delegate;

    public MediaParams config;
    public CodecKind codec;
    public Task options;
    public boolean waitingForKeyFrame;
    /**
     * A null value means no buffering. A list is created only by load on the hardware path.
     */
    public ArrayList<EncodedPacket> pendingFrames;
    public long pendingBytes;
    /**
     * This field is volatile so that a request made on another thread is seen by the next attach.
     */
    public volatile boolean flushRequested;

    public VideoDecoder2(BufferCache host, Logger logger, SessionCommand h264Enabled, SessionCommand softwareEnabled) {
        this.host = host;
        this.logger = logger;
        this.h264Enabled = h264Enabled;
        this.softwareEnabled = softwareEnabled;
        // These defaults hold until load replaces them with the caller's codec and options.
        this.codec = CodecKind.H264;
        this.options = new DefaultTask((byte) 17);
    }

    @Override
    public final void start() {
        // Clearing the buffer here means buffering resumes only after the next hardware load.
        waitingForKeyFrame = true;
        pendingFrames = null;
        TrackHandle current = this.delegate;
        if (current != null) current.start();
    }

    @Override
    public final void attach(EncodedPacket frame) {
        // While waitingForKeyFrame is set, every frame is dropped before it reaches the takeover
        // or buffering code.
        if (waitingForKeyFrame) return;

        // Switch over to the software decoder, replaying the buffered frames when they hold a key picture.
        if (flushRequested) {
            // The flag is cleared first, so one request causes at most one takeover.
            flushRequested = false;
            MediaParams cfg = this.config;
            // If load was never called, the request is used up and the current delegate stays in
            // place.
            if (cfg != null) {
                TrackHandle current = this.delegate;
                if (current != null) current.start();
                ArrayList<EncodedPacket> frames = pendingFrames;
                // The field is nulled before the replay, so the buffering block below is skipped
                // and the replayed frames are not buffered again.
                pendingFrames = null;
                VideoDecoder d = new VideoDecoder(host, logger);
                delegate = d;
                d.load(cfg, codec, options);
                boolean hasKeyPicture = false;
                if (frames != null && !frames.isEmpty()) {
                    for (EncodedPacket p : frames) {
                        if (p.keyFrame) {
                            hasKeyPicture = true;
                            break;
                        }
                    }
                }
                // Only a key frame can start the buffer, so any key frame found means the replay
                // begins at a decodable picture.
                if (hasKeyPicture) {
                    logger.log("ffmpeg: taking over the stream from its key picture (" + frames.size() + " pictures)");
                    for (EncodedPacket p : frames) d.attach(p);
                } else {
                    logger.log("ffmpeg: taking over, asking for a new stream");
                    options.invoke();
                }
            }
        }
        // Keep the frames since the first key picture for a later takeover, within limits.
        ArrayList<EncodedPacket> frames = pendingFrames;
        if (frames != null) {
            TrackHandle current = this.delegate;
            // Once the delegate reports a positive width, buffering stops for good.
            if ((current != null ? current.getWidth() : 0) > 0) pendingFrames = null;
            else if (frame.keyFrame || !frames.isEmpty()) {
                frames.add(frame);
                pendingBytes += frame.data.length;
                // The limits are 120 frames or 16 MiB (16,777,216 bytes). When the 121st frame
                // arrives, the buffer is dropped, and a later takeover then asks for a new stream.
                if (frames.size() > 120 || pendingBytes > 16L * 1024 * 1024) pendingFrames = null;
            }
        }
        TrackHandle current = this.delegate;
        // After a takeover, the current frame reaches the new decoder after the replayed ones.
        if (current != null) current.attach(frame);
    }

    @Override
    public final int skippedFrames() {
        TrackHandle current = this.delegate;
        // The cast assumes every delegate also implements DecoderMetrics; if one does not, a
        // ClassCastException is thrown.
        DecoderMetrics metrics = current != null ? (DecoderMetrics) current : null;
        return metrics != null ? metrics.skippedFrames() : 0;
    }

    @Override
    public final void load(MediaParams config, CodecKind codec, Task options) {
        this.config = config;
        this.codec = codec;
        this.options = options;
        TrackHandle created;
        // h264Enabled is queried on every load, and its result is cast to Boolean.
        if (codec == CodecKind.H264 && (boolean) this.h264Enabled.invoke()) {
            pendingFrames = new ArrayList<>();
            created = new MediaCodecDecoder(host, logger, new DecoderCallback(this, (byte) 8));
        } else {
            created = new VideoDecoder(host, logger);
        }
        // The delegate is installed before its own load runs, so getters already route to it
        // during that call.
        delegate = created;
        created.load(config, codec, options);
    }

    @Override
    public final int getWidth() {
        TrackHandle current = this.delegate;
        return current != null ? current.getWidth() : 0;
    }

    @Override
    public final String getName() {
        TrackHandle current = this.delegate;
        String name = current != null ? current.getName() : null;
        // Both a missing delegate and a null name come back as an empty string.
        return name != null ? name : "";
    }

    @Override
    public final int getHeight() {
        TrackHandle current = this.delegate;
        return current != null ? current.getHeight() : 0;
    }

    @Override
    public final Pair latency() {
        TrackHandle current = this.delegate;
        DecoderMetrics metrics = current != null ? (DecoderMetrics) current : null;
        if (metrics != null) {
            return metrics.latency();
        }
        // With no delegate, a new zero pair is returned rather than null.
        return new Pair(0f, 0f);
    }

    @Override
    public final int queuedFrames() {
        TrackHandle current = this.delegate;
        DecoderMetrics metrics = current != null ? (DecoderMetrics) current : null;
        return metrics != null ? metrics.queuedFrames() : 0;
    }
}
