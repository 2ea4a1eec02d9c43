/*
 * Decodes H.264 frames with a hardware codec and delivers each decoded picture into a slot of a
 * shared buffer pool. load sizes the pool and starts a dedicated thread. attach stamps each
 * frame with its arrival time and posts it to that thread, where feedInputBuffers pairs queued
 * frames with free codec input indices. renderOutputImage copies the three planes of each output
 * image into the pool slot that is encoded in the presentation timestamp, then records the
 * arrival-to-output latency that latency() summarises. load must run before frames are
 * attached, and start (which stops the decoder) jumps ahead of any queued work. A failure
 * releases the codec once and notifies the listener unless stopping.
 */
package unnamed;

import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import app.jallatia.video.NativeDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Hardware decoder wrapping Android [MediaCodec].
 * Input buffers are fed from the decode thread; output images are copied into pooled plane buffers.
 */
public final class MediaCodecDecoder implements TrackHandle, DecoderMetrics {
    public final BufferCache bufferPool;
    public final Logger logger;
    public final DecoderCallback listener;
    public final HandlerThread decodeThread;
    /**
     * Frames waiting for a free codec input index, kept in arrival order.
     */
    public final ArrayDeque inputBufferQueue = new ArrayDeque();
    public final ArrayDeque availableInputIndices = new ArrayDeque(); // MC input buffer indices ready for data
    public Task frameSink = new DefaultTask((byte) 13);
    public int bufferPoolId;
    /**
     * Number of low presentation-timestamp bits that carry the frame's stripe slot; never below
     * 3.
     */
    public int timestampShift = 3;
    public boolean firstFrameLogged;
    public long inputFrameCounter;
    public final HashMap frameTimestamps = new HashMap(); // input frame index → local receive nanoTime
    /**
     * Ring of the last 120 latencies. Zero entries count as empty, and all access synchronizes on
     * the array itself.
     */
    public final float[] frameTimesMs = new float[120];
    public int timingIndex;
    public MediaCodec codec;
    public Handler handler;
    public volatile boolean stopping;
    public boolean released;
    public boolean awaitingKeyFrame = true;
    public Integer maxFrameBuffering;
    public volatile int overloadCount;
    public volatile int pendingInputCount;
    public volatile String decoderName = "MediaCodec";
    public byte colorTransfer = 1;
    public byte colorPrimaries = 1;
    public boolean fullRange = true;
    public volatile int renderedCount;
    public volatile int errorCount;
    public final CodecCallback callback;

    public MediaCodecDecoder(BufferCache bufferPool, Logger logger, DecoderCallback listener) {
        this.bufferPool = bufferPool;
        this.logger = logger;
        this.listener = listener;
        // The thread runs at Android thread priority -8 and is only started by start().
        this.decodeThread = new HandlerThread("hp.decode", -8);
        this.callback = new CodecCallback(this);
    }

    /**
     * SPS and PPS each get a four-byte Annex B start code and become csd-0 and csd-1. The maximum
     * input size is 4 MiB. The low-latency key is set only when the codec reports support for it,
     * and the vendor keys only on request.
     */
    public static final MediaFormat createFormat(int width, int height, byte[] sps, byte[] pps, MediaCodecInfo codecInfo, boolean vendorLowLatency) {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        byte[] startCode = {0, 0, 0, 1};
        format.setByteBuffer("csd-0", ByteBuffer.wrap(ArraysKt.plus(startCode, sps)));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(ArraysKt.plus(startCode, pps)));
        format.setInteger("max-input-size", 4194304);
        format.setInteger("color-format", 2135033992);
        format.setInteger("priority", 0);
        if (DecoderSelector.supportsLowLatency(codecInfo)) {
            format.setInteger("low-latency", 1);
        }
        if (vendorLowLatency) {
            format.setInteger("operating-rate", 32767);
            format.setInteger("vendor.qti-ext-dec-low-latency.enable", 1);
            format.setInteger("vendor.rtc-ext-dec-low-latency.enable", 1);
        }
        return format;
    }

    @Override
    public final void load(MediaParams format, CodecKind codecKind, Task frameSink) {
        this.bufferPoolId = this.bufferPool.reset(format.width, format.height, format.stripes);
        // The stripe slot needs enough bits to index every pool buffer. Example: 16 stripes
        // give 15, which has 28 leading zeros, so 4 bits; 4 stripes need only 2 bits, so the
        // floor of 3 applies; 0 stripes also yield 3.
        this.timestampShift = Math.max(3, 32 - Integer.numberOfLeadingZeros(Math.max(1, format.stripes) - 1));
        this.frameSink = frameSink;
        this.decodeThread.start();
        // The handler is null until here, so frames submitted earlier are silently dropped.
        this.handler = new Handler(this.decodeThread.getLooper());
    }

    @Override
    public final void attach(EncodedPacket frame) {
        if (this.stopping) {
            return;
        }
        // The arrival time is taken on the calling thread before posting, so the measured latency
        // includes time spent queued on the decode thread.
        PendingFrame pending = new PendingFrame(frame, System.nanoTime());
        Handler handler = this.handler;
        if (handler != null) handler.post(new BackgroundTask(this, pending, (byte) 11));
    }

    @Override
    public final int skippedFrames() {
        return this.overloadCount;
    }

    @Override
    public final String getName() {
        return this.decoderName;
    }

    @Override
    public final void start() {
        // Set before posting, so later submissions are dropped and releaseWithError no longer
        // notifies the listener. Posting at the front lets the stop task run before frames already
        // queued.
        this.stopping = true;
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.postAtFrontOfQueue(new PressCallback(this, (byte) 12));
    }

    /** Median and 95th-percentile time from frame receipt to copied output, in milliseconds. */
    @Override
    public final Pair latency() {
        Float zero = 0.0F;
        List sortedTimes;
        synchronized (this.frameTimesMs) {
            float[] times = this.frameTimesMs;
            ArrayList arrayList = new ArrayList();
            for (float f : times) {
                if (f > 0.0f) {
                    arrayList.add(Float.valueOf(f));
                }
            }
            sortedTimes = CollectionsKt.sorted(arrayList);
        }
        if (sortedTimes.isEmpty()) {
            return new Pair(zero, zero);
        }
        return new Pair(sortedTimes.get(sortedTimes.size() / 2), sortedTimes.get(sortedTimes.size() * 95 / 100 > sortedTimes.size() - 1 ? sortedTimes.size() - 1 : (sortedTimes.size() * 95) / 100));
    }

    @Override
    public final int getWidth() {
        return this.renderedCount;
    }

    @Override
    public final int getHeight() {
        return this.errorCount;
    }

    @Override
    public final int queuedFrames() {
        return this.pendingInputCount;
    }

    /**
     * Runs its body only on the first call, so the codec is released and the error counted once.
     * Errors from release are swallowed, and queued frames are discarded.
     */
    public final void releaseWithError(String msg) {
        if (this.released) return;
        this.released = true;
        this.errorCount++;
        try {
            MediaCodec codec = this.codec;
            if (codec != null) {
                codec.release();
            }
        } catch (Throwable th) {
        }
        this.codec = null;
        this.inputBufferQueue.clear();
        if (this.stopping) return;
        this.listener.onFailure(msg);
    }

    /**
     * Consumes one queued frame and one free index per pass until either runs out, so frames never
     * wait while an index is free. A null buffer puts the frame back at the front but discards
     * that index.
     */
    public final void feedInputBuffers() {
        MediaCodec codec = this.codec;
        if (codec == null) return;
        while (!this.inputBufferQueue.isEmpty() && !this.availableInputIndices.isEmpty()) {
            int inputIndex = ((Number) this.availableInputIndices.removeFirst()).intValue();
            PendingFrame pending = (PendingFrame) this.inputBufferQueue.removeFirst();
            try {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                if (inputBuffer == null) {
                    this.inputBufferQueue.addFirst(pending);
                    continue;
                }
                inputBuffer.clear();
                EncodedPacket frame = pending.frame;
                byte[] data = frame.keyFrame ? H264SpsUtils.rewriteSpsNals(frame.data, this.maxFrameBuffering) : frame.data;
                // A frame that does not fit is not split; the whole codec is torn down instead.
                if (inputBuffer.capacity() < data.length) {
                    this.releaseWithError("input buffer too small (" + inputBuffer.capacity() + " < " + data.length + ")");
                    return;
                }
                inputBuffer.put(data);
                long counter = this.inputFrameCounter;
                this.inputFrameCounter = counter + 1;
                int shift = this.timestampShift;
                // The running counter fills the upper bits and the frame's stripe the low shift
                // bits. Example with shift 3: counter 5 and stripe 2 give 40 | 2 = 42, and
                // renderOutputImage recovers slot 2 from the low bits.
                long timestamp = (counter << shift) | (pending.frame.stripe & ((1L << shift) - 1L));
                this.frameTimestamps.put(timestamp, pending.receivedAt);
                // Keeps the map bounded by clearing it completely past 256 entries; frames still
                // in flight then record no latency.
                if (this.frameTimestamps.size() > 256) this.frameTimestamps.clear();
                codec.queueInputBuffer(inputIndex, 0, data.length, timestamp, 0);
            } catch (Exception e) {
                this.releaseWithError("queueInputBuffer: " + e);
                return;
            }
        }
        this.pendingInputCount = this.inputBufferQueue.size();
    }

    public final void renderOutputImage(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Flag bit 2 is MediaCodec's codec-config flag. Empty buffers that carry any flag are also
        // skipped.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || (info.size == 0 && info.flags != 0)) return;
        Image outputImage = codec.getOutputImage(index);
        if (outputImage == null) return;
        Throwable failure = null;
        try {
            Rect cropRect = outputImage.getCropRect();
            int width = cropRect.width();
            int height = cropRect.height();
            // Three planes and a crop starting inside the image with positive size are required.
            // Such failures are counted, but only the first four are logged.
            if (outputImage.getPlanes().length < 3 || cropRect.left < 0 || cropRect.top < 0 || width <= 0 || height <= 0) {
                this.errorCount++;
                if (this.errorCount < 5) {
                    this.logger.log("mediacodec: unusable output image (format " + outputImage.getFormat() + ", " + outputImage.getPlanes().length + " planes, crop " + cropRect + ")");
                }
                return;
            }
            // Recovers the pool slot from the stripe bits that feedInputBuffers packed into the
            // timestamp.
            int slot = (int) (info.presentationTimeUs & ((1L << this.timestampShift) - 1L));
            PictureFrame pictureFrame = new PictureFrame(0, 1, 1, this.colorTransfer, this.fullRange, width, height, this.colorPrimaries);
            if (!this.firstFrameLogged) {
                this.firstFrameLogged = true;
                Image.Plane[] planes = outputImage.getPlanes();
                this.logger.log("mediacodec: first frame " + width + "x" + height + " (image " + outputImage.getWidth() + "x" + outputImage.getHeight() + ", crop " + cropRect + ") format=" + outputImage.getFormat() + " strides y=" + planes[0].getRowStride() + "/" + planes[0].getPixelStride() + " u=" + planes[1].getRowStride() + "/" + planes[1].getPixelStride() + " v=" + planes[2].getRowStride() + "/" + planes[2].getPixelStride() + " range=" + (this.fullRange ? "full" : "limited") + " colorspace=" + ((int) this.colorTransfer) + " primaries=" + (this.colorPrimaries == 9 ? "BT.2020" : this.colorPrimaries == 12 ? "Display P3" : "sRGB"));
            }
            // A null slot drops the picture without counting an error.
            PictureSlot pictureSlot = this.bufferPool.getSlot(this.bufferPoolId, slot, pictureFrame);
            if (pictureSlot != null) {
                Image.Plane[] planes2 = outputImage.getPlanes();
                int chromaWidth = pictureFrame.chromaWidth();
                int chromaHeight = pictureFrame.chromaHeight();
                // The chroma planes start at half the crop offsets. The copies stop at the first
                // failure, and the slot is swapped in only after all three succeed.
                if (copyPlane(planes2[0], cropRect.left, cropRect.top, width, height, (ByteBuffer) pictureSlot.yPlane) && copyPlane(planes2[1], cropRect.left / 2, cropRect.top / 2, chromaWidth, chromaHeight, (ByteBuffer) pictureSlot.uPlane) && copyPlane(planes2[2], cropRect.left / 2, cropRect.top / 2, chromaWidth, chromaHeight, (ByteBuffer) pictureSlot.vPlane)) {
                    this.bufferPool.update(this.bufferPoolId, slot, pictureFrame);
                    this.renderedCount++;
                    // Removing the entry both yields the arrival time and keeps the map small; it
                    // is absent if the map was cleared meanwhile.
                    Long receivedAt = (Long) this.frameTimestamps.remove(Long.valueOf(info.presentationTimeUs));
                    if (receivedAt != null) {
                        float f = (System.nanoTime() - receivedAt.longValue()) / 1.0E6f;
                        synchronized (this.frameTimesMs) {
                            this.frameTimesMs[this.timingIndex] = f;
                            this.timingIndex = (this.timingIndex + 1) % this.frameTimesMs.length;
                        }
                        return;
                    }
                    return;
                }
                this.errorCount++;
                if (this.errorCount < 5) {
                    this.logger.log("mediacodec: plane copy failed");
                }
            }
        } catch (Throwable th) {
            failure = th;
            throw th;
        } finally {
            // Closes the image on every path, including the early returns, and passes on any
            // thrown failure.
            AutoCloseableKt.closeFinally(outputImage, failure);
        }
    }

    /**
     * The start offset is the buffer position plus rowStride*y plus pixelStride*x. Example:
     * rowStride 1920, pixelStride 2, x 8 and y 4 give 7680 + 16 = 7696 past the position.
     */
    public static final boolean copyPlane(Image.Plane src, int x, int y, int outW, int outH, ByteBuffer dest) {
        ByteBuffer buffer = src.getBuffer();
        // Throws NullPointerException here if the plane has no buffer.
        buffer.getClass();
        return NativeDecoder.copyImagePlane(buffer, (buffer.position() + (src.getRowStride() * y)) + (src.getPixelStride() * x), src.getRowStride(), src.getPixelStride(), outW, outH, dest);
    }
}
