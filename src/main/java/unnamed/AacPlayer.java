/*
 * Decodes raw AAC into 48 kHz stereo 16-bit PCM with MediaCodec and streams it to a low-latency
 * AudioTrack while keeping the queued audio short. createDecoder opens the first decoder that both
 * configures and starts, and createAudioTrack builds the output track. drainDecoder pulls each
 * ready output buffer, writes silence after an underrun and hands PCM to writeToTrack, which
 * counts frames and swaps in a new track when a write fails. The static loop helpers keep their
 * mutable state in Ref holders supplied by the caller, so counters and the current track persist
 * between calls. setRunning(false) ends the drain loop at its next check and empties the queue.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class AacPlayer {

    private static final String MIME = "audio/mp4a-latm";

    private static final int SAMPLE_RATE = 48000;

    private static final int CHANNELS = 2;

    /**
     * Upper bound in milliseconds on audio already queued in the track; a decoded buffer that
     * arrives above it is counted in lateDrops and discarded instead of written.
     */
    private static final long STALE_OUTPUT_MS = 120L;

    /**
     * Minimum time between thread launch attempts once lastStartTime is non-zero.
     */
    private static final long THREAD_RETRY_GAP_MS = 5000L;

    /**
     * The decode thread ends once no packet has arrived for this long; the next packet starts a
     * new one.
     */
    private static final long IDLE_STOP_MS = 2000L;

    /**
     * Preferred decoder implementations, in order.
     */
    public static final List decoderNames = ArraysKt.asList(new String[]{"c2.android.aac.decoder", "OMX.google.aac.decoder"});

    public final Logger logger;

    /**
     * Bounded to 32 entries by the constructor and cleared whenever running is switched off.
     */
    public final ArrayBlockingQueue queue;

    public Thread thread;

    /**
     * Read on every pass of drainDecoder's loop; volatile so a change made on another thread stops
     * the loop at its next check.
     */
    public volatile boolean running;

    public volatile long lastDataTime;

    public volatile long lastStartTime;

    public final Object lock;

    public volatile int pendingIndex;

    public AacPlayer(Logger logger) {
        this.logger = logger;
        this.running = true;
        this.queue = new ArrayBlockingQueue(32);
        this.lock = new Object();
        this.pendingIndex = -1;
    }

    /**
     * Candidates are the named decoders that could be created, then the platform default for the
     * MIME type. The first one that configures and starts is returned, and every other instance is
     * released. If none opens, the last configure or start exception is rethrown unchecked, or an
     * IllegalStateException when no codec could be created at all.
     */
    public static MediaCodec createDecoder() {
        MediaFormat fmt = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
        fmt.setByteBuffer("csd-0", ByteBuffer.wrap(AudioConstants.AAC_CSD));
        fmt.setInteger(MediaFormat.KEY_AAC_PROFILE, 39);
        // Input is declared not ADTS-framed, so the decoder expects raw AAC access units described
        // by the csd-0 bytes.
        fmt.setInteger(MediaFormat.KEY_IS_ADTS, 0);
        ArrayList candidates = new ArrayList();
        for (Object decoderName : decoderNames) {
            String name = (String) decoderName;
            MediaCodec codec;
            try {
                // A creation failure only drops that candidate.
                codec = MediaCodec.createByCodecName(name);
            } catch (Throwable e) {
                codec = null;
            }
            if (codec != null) candidates.add(codec);
        }
        MediaCodec fallback;
        try {
            fallback = MediaCodec.createDecoderByType(MIME);
        } catch (Throwable e) {
            fallback = null;
        }
        // Named candidates come first and the fallback last; if the list is empty the loop is
        // skipped and the throw below runs.
        List allCodecs = CollectionsKt.plus(candidates, fallback != null ? CollectionsKt.listOf(fallback) : CollectionsKt.emptyList());
        int count = 0;
        Iterator iterator = allCodecs.iterator();
        Exception lastOpenError = null;
        while (iterator.hasNext()) {
            // count is the 1-based position of the current codec, so dropping count elements
            // leaves exactly the ones after it. For example, if the second of three starts, count
            // is 2 and only the third is released; the first was already released in the catch.
            count++;
            MediaCodec codec = (MediaCodec) iterator.next();
            try {
                codec.configure(fmt, null, null, 0);
                codec.start();
                // release the candidates that come after the one in use
                for (MediaCodec other : (List<MediaCodec>) CollectionsKt.drop(allCodecs, count)) {
                    try {
                        other.release();
                    } catch (Throwable e) {
                    }
                }
                return codec;
            } catch (Exception e) {
                // Releasing a codec that failed to configure or start keeps it from being held
                // while the next candidate is tried.
                try {
                    codec.release();
                } catch (Throwable e2) {
                }
                lastOpenError = e;
            }
        }
        throw sneakyThrow(lastOpenError == null ? new IllegalStateException("no AAC decoder") : lastOpenError);
    }

    public static AudioTrack createAudioTrack() {
        AudioFormat format = new AudioFormat.Builder()
            .setSampleRate(SAMPLE_RATE)
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
            .build();
        // The track buffer is the larger of the platform minimum and 15360 bytes; 15360 bytes is
        // 3840 stereo 16-bit frames, which is 80 ms at 48 kHz.
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        int desiredBuffer = 15360;
        AudioTrack track = new AudioTrack.Builder()
            .setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build())
            .setAudioFormat(format)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
            .setBufferSizeInBytes(Math.max(minBuffer, desiredBuffer))
            .build();
        return track;
    }

    public final void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            this.queue.clear();
        }
    }

    /**
     * Starts at most one daemon thread, named "mac.audio", running a PressCallback for this
     * player. It does so only while no thread is recorded and either lastStartTime is zero or more
     * than THREAD_RETRY_GAP_MS has passed since it; now must use the same clock as lastStartTime.
     */
    public final void startThreadIfNeeded(long now) {
        synchronized (this.lock) {
            if (this.thread == null && (this.lastStartTime == 0L || now - this.lastStartTime > THREAD_RETRY_GAP_MS)) {
                Thread t = new Thread(new PressCallback(this, (byte) 11), "mac.audio");
                t.setDaemon(true);
                this.thread = t;
                t.start();
            }
        }
    }

    /**
     * Dequeues with a zero timeout and loops until the decoder has no output ready (any other
     * negative index) or running turns false. Each buffer with data is copied into the reusable
     * pcm array, which is replaced only when too small, and every dequeued buffer is released back
     * to the codec whether or not its PCM was written.
     */
    public static final void drainDecoder(AacPlayer player, MediaCodec codec, MediaCodec.BufferInfo outInfo, ObjectRef pcmBufferRef, LongRef decodedCount, ObjectRef trackRef, IntRef lastXrunCountRef, IntRef totalXrunCountRef, byte[] silenceFrames, LongRef framesWritten, LongRef lateDrops, LongRef lastFailureAtMs, IntRef recreateCount, ObjectRef publishedTrackRef) {
        while (player.running) {
            int outIdx = codec.dequeueOutputBuffer(outInfo, 0L);
            if (outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                player.logger.log("audio: decoder output " + codec.getOutputFormat());
                continue;
            }
            if (outIdx < 0) {
                break;
            }
            // A zero-size buffer is not read but is still released below.
            ByteBuffer outBuf = outInfo.size > 0 ? codec.getOutputBuffer(outIdx) : null;
            if (outBuf != null) {
                ((Buffer) outBuf).position(outInfo.offset);
                ((Buffer) outBuf).limit(outInfo.offset + outInfo.size);
                int pcmCount = outInfo.size;
                if (((byte[]) pcmBufferRef.element).length < pcmCount) {
                    pcmBufferRef.element = new byte[pcmCount];
                }
                outBuf.get((byte[]) pcmBufferRef.element, 0, pcmCount);
                decodedCount.element += 1L;
                // The underrun count grows over a track's lifetime, so any change from the stored
                // value means at least one new underrun; totalXrunCountRef goes up by one per
                // detected change, not per underrun.
                int xrunCount = ((AudioTrack) trackRef.element).getUnderrunCount();
                if (xrunCount != lastXrunCountRef.element) {
                    lastXrunCountRef.element = xrunCount;
                    totalXrunCountRef.element++;
                    // refill the track with silence after an underrun
                    int silenceRun = silenceFrames.length;
                    // Silence goes in before the current PCM so the track has a cushion again.
                    writeToTrack(trackRef, framesWritten, lastFailureAtMs, recreateCount, player, publishedTrackRef, lastXrunCountRef, silenceFrames, silenceFrames, silenceRun);
                }
                // Pending frames are frames written minus the playback head, clamped at zero. For
                // example, 9600 written with the head at 3840 leaves 5760 frames; 5760 * 1000 /
                // 48000 is 120 ms, which is not above 120, so the buffer is still written.
                long pending = (int) framesWritten.element - ((AudioTrack) trackRef.element).getPlaybackHeadPosition();
                if (pending < 0L) pending = 0L;
                long bufferMs = pending * 1000L / 48000L;
                // drop decoded output while too much audio is already queued
                if (bufferMs > STALE_OUTPUT_MS) {
                    lateDrops.element += 1L;
                } else {
                    writeToTrack(trackRef, framesWritten, lastFailureAtMs, recreateCount, player, publishedTrackRef, lastXrunCountRef, silenceFrames, (byte[]) pcmBufferRef.element, outInfo.size);
                }
            }
            codec.releaseOutputBuffer(outIdx, false);
        }
    }

    /**
     * Performs a blocking write, and a non-negative result adds written / 4 frames. A negative
     * result gets one recovery: the old track is released, and a new one is created, started,
     * primed with the silence block and published. A second failure within 1000 ms of the last
     * recovery goes to Errors.fail instead. The bytes from the failed write are not written again.
     */
    public static final void writeToTrack(ObjectRef trackRef, LongRef framesWritten, LongRef lastFailureAtMs, IntRef recreateCount, AacPlayer player, ObjectRef publishedTrackRef, IntRef lastXrunCountRef, byte[] silenceFrames, byte[] bytes, int len) {
        int written = ((AudioTrack) trackRef.element).write(bytes, 0, len, AudioTrack.WRITE_BLOCKING);
        if (written < 0) {
            long nowMs = SystemClock.elapsedRealtime();
            long lastFailure = lastFailureAtMs.element;
            if (lastFailure != 0L && nowMs - lastFailure < 1000L) {
                Errors.fail("AudioTrack write failed again (" + written + ")");
                return;
            }
            lastFailureAtMs.element = nowMs;
            recreateCount.element++;
            player.logger.log("audio: AudioTrack write failed (" + written + "), opening a new track");
            // Cleared before the old track is released, and set again only once the replacement
            // exists.
            publishedTrackRef.element = null;
            try {
                ((AudioTrack) trackRef.element).release();
            } catch (Throwable e) {
            }
            publishedTrackRef.element = trackRef.element = createAudioTrack();
            ((AudioTrack) trackRef.element).play();
            // The count restarts at zero because a new track's playback head also starts at zero,
            // which keeps the pending-frame math in drainDecoder consistent.
            framesWritten.element = 0L;
            // Taking the new track's underrun count as the baseline keeps drainDecoder from
            // treating it as a fresh underrun.
            lastXrunCountRef.element = ((AudioTrack) trackRef.element).getUnderrunCount();
            int primeWritten = ((AudioTrack) trackRef.element).write(silenceFrames, 0, silenceFrames.length, AudioTrack.WRITE_BLOCKING);
            // 4 bytes per 16-bit stereo frame
            if (primeWritten > 0) {
                framesWritten.element += (long) (primeWritten / 4);
            }
            return;
        }
        framesWritten.element += (long) (written / 4);
    }

    /**
     * Body of the "mac.audio" thread: opens a decoder and a track, primes the track with silence,
     * then feeds queued packets (each one raw AAC access unit) to the decoder and its PCM to the
     * track until running turns false or no packet has come for IDLE_STOP_MS. A failure ends the
     * thread with a log line. thread is cleared on the way out so that a later packet can start a
     * new one.
     */
    public final void playLoop() {
        synchronized (this.lock) {
            this.lastStartTime = SystemClock.elapsedRealtime();
        }
        MediaCodec codec = null;
        ObjectRef trackRef = new ObjectRef();
        ObjectRef publishedTrackRef = new ObjectRef();
        LongRef decodedCount = new LongRef();
        LongRef framesWritten = new LongRef();
        LongRef lateDrops = new LongRef();
        LongRef lastFailureAtMs = new LongRef();
        IntRef lastXrunCountRef = new IntRef();
        IntRef totalXrunCountRef = new IntRef();
        IntRef recreateCount = new IntRef();
        try {
            codec = createDecoder();
            AudioTrack track = createAudioTrack();
            trackRef.element = track;
            publishedTrackRef.element = track;
            track.play();
            lastXrunCountRef.element = track.getUnderrunCount();
            // 20 ms of stereo 16-bit silence, the cushion written at the start and after each
            // underrun.
            byte[] silence = new byte[SAMPLE_RATE / 50 * CHANNELS * 2];
            int primed = track.write(silence, 0, silence.length, AudioTrack.WRITE_BLOCKING);
            if (primed > 0) {
                framesWritten.element += primed / 4;
            }
            this.logger.log("audio: playing through " + codec.getName());
            ObjectRef pcmBufferRef = new ObjectRef();
            pcmBufferRef.element = new byte[0];
            MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
            while (this.running) {
                RtpPacket packet = (RtpPacket) this.queue.poll(20L, TimeUnit.MILLISECONDS);
                if (packet == null) {
                    if (SystemClock.elapsedRealtime() - this.lastDataTime > IDLE_STOP_MS) {
                        break;
                    }
                } else {
                    int inIdx = codec.dequeueInputBuffer(10000L);
                    // With no free input buffer the packet is dropped rather than queued behind.
                    if (inIdx >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIdx);
                        in.clear();
                        in.put(packet.payload);
                        // The RTP clock runs at the sample rate, so the timestamp gives the
                        // presentation time.
                        codec.queueInputBuffer(inIdx, 0, packet.payload.length, packet.timestamp * 1000000L / SAMPLE_RATE, 0);
                    }
                }
                drainDecoder(this, codec, outInfo, pcmBufferRef, decodedCount, trackRef, lastXrunCountRef, totalXrunCountRef, silence, framesWritten, lateDrops, lastFailureAtMs, recreateCount, publishedTrackRef);
            }
        } catch (Throwable t) {
            this.logger.log("audio: stopped by " + t);
        } finally {
            // Release failures are ignored, so that thread is always cleared below.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Throwable ignored) {
                }
                try {
                    codec.release();
                } catch (Throwable ignored) {
                }
            }
            // The published track is null only while a replacement is being made, and then the
            // old one is already released.
            AudioTrack published = (AudioTrack) publishedTrackRef.element;
            if (published != null) {
                try {
                    published.release();
                } catch (Throwable ignored) {
                }
            }
            this.logger.log("audio: ended after " + decodedCount.element + " decoded buffers, " + totalXrunCountRef.element + " underruns, " + lateDrops.element + " late buffers dropped, " + recreateCount.element + " new tracks");
            synchronized (this.lock) {
                this.thread = null;
            }
        }
    }

    /**
     * The cast to T is erased at runtime, so the throwable is thrown unchanged even when it is
     * checked; the RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
