/*
 * Decodes AAC audio with an Android MediaCodec and plays the PCM through an AudioTrack at 48 kHz
 * stereo. createDecoder picks the first candidate decoder that both configures and starts, and
 * createAudioTrack builds a streaming, low-latency track. drainOutput moves decoded buffers from
 * the codec into the track, writes silence after an underrun and drops buffers when output runs
 * too far ahead. Its counters and scratch array are passed in as mutable box objects, so state
 * persists between the caller's calls.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public final class AacAudioPlayer {
    /**
     * Tried in this order, ahead of the decoder the platform picks for the MIME type; a name that
     * fails to instantiate is simply left out.
     */
    public static final List CODEC_NAMES = q5.W(new String[]{"c2.android.aac.decoder", "OMX.google.aac.decoder"});
    public final DebugLogger logger;
    public volatile boolean running = true;
    /**
     * Holds at most 32 entries, and setRunning(false) empties it so nothing stale is left after a
     * stop.
     */
    public final ArrayBlockingQueue pcmQueue = new ArrayBlockingQueue(32);
    public final Object lock = new Object();
    public volatile int decoderIndex = -1;

    public volatile long position;
    public volatile long timestamp;

    public Thread thread;

    public AacAudioPlayer(DebugLogger boxRef) {
        this.logger = boxRef;
    }

    public static final MediaCodec createDecoder() {
        // The format is 48 kHz stereo AAC with codec-specific data taken from
        // StyleTokens.HeaderBytes, and is-adts is set to 0 so input is read as raw frames without
        // ADTS headers.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(StyleTokens.HeaderBytes));
        format.setInteger("aac-profile", 39);
        format.setInteger("is-adts", 0);
        List lst = new ArrayList();
        for (Object item : CODEC_NAMES) {
            String name = (String) item;
            Object result;
            try {
                // A creation failure is wrapped in Failure and then turned into null, so that
                // codec is skipped rather than aborting the search.
                result = MediaCodec.createByCodecName(name);
            } catch (Throwable e) {
                result = new Failure(e);
            }
            if (result instanceof Failure) {
                result = null;
            }
            MediaCodec codec = (MediaCodec) result;
            if (codec != null) {
                lst.add(codec);
            }
        }
        Object result;
        try {
            result = MediaCodec.createDecoderByType("audio/mp4a-latm");
        } catch (Throwable e) {
            result = new Failure(e);
        }
        if (result instanceof Failure) {
            result = null;
        }
        MediaCodec codec = (MediaCodec) result;
        List fallbackList = codec != null ? q5.V(codec) : x10.b;
        // allCodecs is built by dm.H0 from the named codecs and the fallback list, and candidates
        // are tried in that order.
        List allCodecs = dm.H0(lst, fallbackList);
        Exception lastError = null;
        int index = 0;
        for (Iterator it = allCodecs.iterator(); it.hasNext(); index++) {
            Object next = it.next();
            int idx = index + 1;
            MediaCodec codec2 = (MediaCodec) next;
            try {
                // The first candidate that configures and starts is returned, after the codecs
                // dm.x0 yields for the next index are released. A candidate that fails is released
                // and its exception kept, so the last failure is the one thrown.
                codec2.configure(format, null, null, 0);
                codec2.start();
                for (MediaCodec other : (List<MediaCodec>) dm.x0(idx, allCodecs)) {
                    try {
                        other.release();
                    } catch (Throwable ignored) {
                    }
                }
                return codec2;
            } catch (Exception e) {
                try {
                    codec2.release();
                } catch (Throwable ignored) {
                }
                lastError = e;
            }
        }
        // lastError can be null when allCodecs is empty (no codec could be created at all).
        throw sneakyThrow(lastError != null ? lastError : new IllegalStateException("no AAC decoder"));
    }

    public static final AudioTrack createAudioTrack() {
        // The buffer is at least 15360 bytes even when the device minimum is lower; at 4 bytes per
        // frame that is 3840 frames, or 80 ms at 48 kHz.
        int bufSize = Math.max(AudioTrack.getMinBufferSize(48000, 12, 2), 15360);
        // Uses media usage, stream transfer mode and low-latency performance mode; channel mask 12
        // and encoding 2 mean stereo, 16-bit PCM.
        AudioTrack.Builder builder = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(3).build()).setAudioFormat(new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build()).setTransferMode(1).setPerformanceMode(1).setBufferSizeInBytes(bufSize);
        AudioTrack result = builder.build();
        result.getClass();
        return result;
    }

    /**
     * Drains every ready output buffer without waiting and returns once the codec has none left.
     * silenceFramesRef counts every frame written to the track, silence and decoded alike, and the
     * lead check below depends on that.
     */
    public static final void drainOutput(RegexPattern codecRef, MediaCodec.BufferInfo bufRef, AacAudioPlayer self, RegexPattern scratchRef, LongBox writtenCountRef, RegexPattern trackRef, LayerScope lastUnderruns, LayerScope underrunCountRef, LongBox silenceFramesRef, LongBox throttledCountRef, byte[] silence) {
        while (true) {
            int n = ((MediaCodec) codecRef.value).dequeueOutputBuffer(bufRef, 0L);
            // A value of -2 signals an output format change; it carries no data, so the loop only
            // logs it and goes on.
            if (n == -2) {
                self.logger.log("audio: decoder output " + ((MediaCodec) codecRef.value).getOutputFormat());
            } else {
                if (n < 0) {
                    return;
                }
                if (bufRef.size > 0) {
                    ByteBuffer buf = ((MediaCodec) codecRef.value).getOutputBuffer(n);
                    buf.getClass();
                    ((Buffer) buf).position(bufRef.offset);
                    ((Buffer) buf).limit(bufRef.offset + bufRef.size);
                    // The scratch array grows only when a buffer is bigger than any seen so far;
                    // otherwise it is reused.
                    if (((byte[]) scratchRef.value).length < bufRef.size) {
                        scratchRef.value = new byte[bufRef.size];
                    }
                    buf.get((byte[]) scratchRef.value, 0, bufRef.size);
                    writtenCountRef.value++;
                    int count = ((AudioTrack) trackRef.value).getUnderrunCount();
                    // When a new underrun appears, the silence block is written first to rebuild
                    // headroom, and its frames are counted at 4 bytes each.
                    if (count != lastUnderruns.value) {
                        lastUnderruns.value = count;
                        underrunCountRef.value++;
                        ((AudioTrack) trackRef.value).write(silence, 0, silence.length, 0);
                        silenceFramesRef.value += silence.length / 4;
                    }
                    // Frames written minus the unsigned 32-bit head position gives the lead. For
                    // example, a lead of 6000 frames is 6000*1000/48000 = 125 ms, which is over
                    // 120, so this decoded buffer is counted as throttled and not written.
                    long playbackLead = silenceFramesRef.value - (((AudioTrack) trackRef.value).getPlaybackHeadPosition() & 0xFFFFFFFFL);
                    if (playbackLead * 1000 / 48000 > 120) {
                        throttledCountRef.value++;
                    } else {
                        ((AudioTrack) trackRef.value).write((byte[]) scratchRef.value, 0, bufRef.size, 0);
                        silenceFramesRef.value += bufRef.size / 4;
                    }
                }
                ((MediaCodec) codecRef.value).releaseOutputBuffer(n, false);
            }
        }

    }

    public final void setRunning(boolean on) {
        this.running = on;
        // Stopping also clears the queue; starting leaves its contents alone.
        if (!on) {
            this.pcmQueue.clear();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
