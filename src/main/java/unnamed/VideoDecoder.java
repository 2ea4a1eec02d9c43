/*
 * Drives native video decoding: load resets the shared BufferCache, stores the callback and starts
 * a daemon decode thread, attach enqueues timestamped packets on the commands queue, and
 * tryOutputFrame copies each decoded frame into a pool slot chosen from its pts. Counters and the
 * frameTimes ring are read by the getters, so most of them are volatile, and frameTimes is guarded
 * by its own monitor. Calling start marks the decoder stopped and leaves only the stop signal
 * queued, after which attach ignores new packets.
 */
package unnamed;

import app.jallatia.video.NativeDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class VideoDecoder implements TrackHandle, DecoderMetrics {
    /**
     * Queued after the last picture: the decode thread ends when it takes this.
     */
    public static final Object END_OF_STREAM = new Object();

    public final BufferCache bufferPool;
    public final Logger logger;
    public final LinkedBlockingQueue commands;
    /**
     * Fixed 120-entry sample buffer; entries still at zero count as unused and are skipped when
     * percentiles are computed.
     */
    public final float[] frameTimes;
    public volatile String name;
    public Task callback;
    public volatile int frameCount;
    public volatile int droppedCount;
    public int queueDepth;
    public int stripeCount;
    public int stripeIndex;
    public boolean warnedLayout;
    public boolean warnedPts;
    private boolean loggedFirstFrame;
    public volatile int displayedFps;
    public volatile boolean stopped;
    public volatile int pendingCount;

    public VideoDecoder(BufferCache bufferPool, Logger logger) {
        this.bufferPool = bufferPool;
        this.logger = logger;
        this.commands = new LinkedBlockingQueue();
        this.frameTimes = new float[120];
        this.name = "FFmpeg";
        this.callback = new DefaultTask((byte) 22);
        this.queueDepth = 3;
    }

    @Override
    public final void start() {
        // Setting stopped before clearing keeps attach from adding packets behind the stop signal.
        this.stopped = true;
        this.commands.clear();
        this.commands.offer(END_OF_STREAM);
    }

    @Override
    public final void attach(EncodedPacket frame) {
        if (this.stopped) {
            return;
        }
        // The enqueue time is recorded with each packet; pendingCount is only a snapshot of the
        // queue size taken right after the offer.
        this.commands.offer(new PendingFrame(frame, System.nanoTime()));
        this.pendingCount = this.commands.size();
    }

    @Override
    public final int skippedFrames() {
        return this.displayedFps;
    }

    @Override
    public final void load(MediaParams config, CodecKind kind, Task callback) {
        // The pool returns the stripe count that tryOutputFrame later passes back to obtain and
        // swap.
        int stripes = this.bufferPool.reset(config.width, config.height, config.stripes);
        this.stripeCount = stripes;
        // number of bits needed to index slotCount entries, at least 3
        this.queueDepth = Math.max(3, 32 - Integer.numberOfLeadingZeros(Math.max(1, config.stripes) - 1));
        this.callback = callback;
        // At most four decoder threads, fewer on machines with fewer processors.
        int threads = Math.min(4, Runtime.getRuntime().availableProcessors());
        Thread thread = new Thread(new DecodeTask(this, kind, threads), "hp.decode");
        // A daemon thread does not keep the JVM alive after the other threads finish.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public final int getWidth() {
        return this.frameCount;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final int getHeight() {
        return this.droppedCount;
    }

    @Override
    public final Pair latency() {
        List samples;
        // The lock keeps the buffer from changing while it is copied; sorting happens on the copy.
        synchronized (this.frameTimes) {
            float[] raw = this.frameTimes;
            ArrayList nonZero = new ArrayList();
            int i = 0;
            while (i < raw.length) {
                float v = raw[i];
                i++;
                if (v > 0.0f) {
                    nonZero.add(Float.valueOf(v));
                }
            }
            samples = CollectionsKt.sorted(nonZero);
        }
        if (samples.isEmpty()) {
            return new Pair(Float.valueOf(0.0f), Float.valueOf(0.0f));
        }
        // With 10 samples the median is element 5 and the 95th percentile index is 10 * 95 / 100 =
        // 9, the last element.
        Object median = samples.get(samples.size() / 2);
        int p95Index = samples.size() * 95 / 100;
        int last = samples.size() - 1;
        if (p95Index > last) {
            p95Index = last;
        }
        return new Pair(median, samples.get(p95Index));
    }

    @Override
    public final int queuedFrames() {
        return this.pendingCount;
    }

    public final boolean tryOutputFrame(long frame, int[] meta, CodecKind kind, long stripeMask) {
        // A negative layout in meta[2] drops the frame and bumps droppedCount.
        if (meta[2] < 0) {
            this.droppedCount++;
            // warnedLayout is separate from the first-frame message below, so both messages can be
            // logged.
            if (!this.warnedLayout) {
                this.warnedLayout = true;
                this.logger.log("ffmpeg: unsupported pixel layout depth=" + meta[9]);
            }
            return false;
        }
        // 64-bit pts: low word in meta[7], high word in meta[8]
        long pts = (long) meta[8] << 32 | (meta[7] & 0xffffffffL);
        // Long.MIN_VALUE marks a missing pts; without it no slot index can be derived.
        if (pts == Long.MIN_VALUE) {
            this.droppedCount++;
            if (!this.warnedPts) {
                this.warnedPts = true;
                this.logger.log("ffmpeg: frame without pts, skipped (its stripe is unknown)");
            }
            return false;
        }
        // stripeMask selects the slot, e.g. mask 3 and pts 10 give index 2.
        int index = (int) (pts & stripeMask);
        // only primaries 9 and 12 are kept, everything else is treated as 1
        int primaries = meta[10];
        if (primaries != 9 && primaries != 12) {
            primaries = 1;
        }
        PictureFrame pictureFrame = new PictureFrame(meta[2], meta[3], meta[4], meta[5], meta[6] != 0, meta[0], meta[1], primaries);
        if (!this.loggedFirstFrame) {
            this.loggedFirstFrame = true;
            this.logger.log("ffmpeg: first " + kind.name() + " frame " + meta[0] + "x" + meta[1] + " layout=" + meta[2] + " chroma>>" + meta[3] + "," + meta[4] + " colorspace=" + meta[5] + " full=" + meta[6] + " primaries=" + meta[10]);
        }
        PictureSlot slot = this.bufferPool.getSlot(this.stripeCount, index, pictureFrame);
        // The slot is swapped in and counted only after all three planes copied; a null slot or
        // failed copy returns false without counting a drop.
        if (slot != null && NativeDecoder.copyPlanes(frame, (ByteBuffer) slot.yPlane, (ByteBuffer) slot.uPlane, (ByteBuffer) slot.vPlane)) {
            this.bufferPool.update(this.stripeCount, index, pictureFrame);
            this.frameCount++;
            return true;
        }
        return false;
    }
}
