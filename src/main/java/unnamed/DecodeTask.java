/*
 * Runnable that uses type to select one of four jobs. Type 0 dispatches a canceled intent-sender
 * result carrying the exception to a ResultRegistry. Type 1 runs the native FFmpeg decoding loop
 * for a VideoDecoder. Type 2 shows a cancellable status text, and any other type runs a pending
 * Task. The two SessionController jobs act only when their generation is still current, so work
 * queued for an earlier session is ignored.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import app.jallatia.video.NativeDecoder;
import app.mirra.android.R;

import kotlin.collections.CollectionsKt;

public final class DecodeTask implements Runnable {
    /**
     * Selects the job in run. requestCode, payload and target mean different things per type; for
     * type 1 they are the thread count, the decoder and the codec kind.
     */
    public final byte type;
    public final Object payload;
    public final Object target;
    public final int requestCode;

    public DecodeTask(byte type, int requestCode, Object payload, Object target) {
        this.type = type;
        this.payload = payload;
        this.requestCode = requestCode;
        this.target = target;
    }

    /**
     * Constructor for the decoding job, type 1.
     */
    public DecodeTask(VideoDecoder videoDecoder, CodecKind codecKind, int threadCount) {
        this.type = 1;
        this.payload = videoDecoder;
        this.target = codecKind;
        this.requestCode = threadCount;
    }

    @Override
    public final void run() {
        try {
            byte type = this.type;
            if (type == 0) {
                ResultRegistry registry = (ResultRegistry) this.payload;
                int code = this.requestCode;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.target;
                // Result code 0 is the Activity canceled code, and the intent carries the send
                // exception under the extra key used by the intent-sender result contract.
                registry.dispatchResult(code, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                return;
            } else if (type == 1) {
                VideoDecoder videoDecoder = (VideoDecoder) this.payload;
                CodecKind kind = (CodecKind) this.target;
                int threadCount = this.requestCode;
                // A negative value raises the thread's priority above the default level.
                android.os.Process.setThreadPriority(-8);
                boolean h264 = kind == CodecKind.H264;
                // The first argument is 1 for H.264 and 0 otherwise.
                long handle = NativeDecoder.create(h264 ? 1 : 0, threadCount, 1);
                // A zero handle means the native decoder could not be opened; this is logged,
                // counted as a drop, and the task ends.
                if (handle == 0L) {
                    videoDecoder.logger.log("ffmpeg: cannot open decoder");
                    videoDecoder.droppedCount++;
                    return;
                }
                videoDecoder.name = "FFmpeg \u00b7 " + (h264 ? "H.264" : "HEVC") + " \u00b7 " + threadCount + "T";
                // Filled by the native decode and receive calls and passed on to tryOutputFrame.
                int[] pictureInfo = new int[11];
                long startTime = System.nanoTime();
                // Mask of the low queueDepth bits; for example, queueDepth 3 gives binary 111,
                // which is 7.
                long freeSlots = (1L << videoDecoder.queueDepth) - 1L;
                // 1 while waiting for a key picture, 0 once decoding may proceed
                int pendingCount = 1;
                long lastKeyframeRequestTime = 0L;
                // Counts decoded pictures and fills the stamp's bits above the stripe mask.
                long seq = 0L;
                try {
                    decodeLoop:
                    while (true) {
                        PendingFrame task;
                        EncodedPacket mpos;
                        while (true) {
                            if (videoDecoder.stopped) {
                                break decodeLoop;
                            }
                            // take blocks until a command arrives. END_OF_STREAM, or a stop
                            // noticed after waking, ends the loop before any cast.
                            Object cmd = videoDecoder.commands.take();
                            videoDecoder.pendingCount = videoDecoder.commands.size();
                            if (cmd == VideoDecoder.END_OF_STREAM || videoDecoder.stopped) {
                                break decodeLoop;
                            }
                            cmd.getClass();
                            task = (PendingFrame) cmd;
                            mpos = task.frame;
                            long now = System.nanoTime();
                            // During the first 3 s after start, pictures up to 2.5 s old are
                            // accepted; after that the limit is 0.6 s.
                            long freshnessLimit = now - startTime < 3000000000L ? 2500000000L : 600000000L;
                            // While decoding is allowed, only staleness is checked; while waiting,
                            // only key pictures get through.
                            if (pendingCount == 0) {
                                if (now - task.receivedAt > freshnessLimit) {
                                    // Too far behind: drop everything queued and wait for a new key picture
                                    int skip = 1;
                                    // Drains the queue without blocking. skip counts the current
                                    // picture plus every drained one, so two waiting items give 3.
                                    // END_OF_STREAM found while draining still ends the loop.
                                    while (true) {
                                        Object item = videoDecoder.commands.poll();
                                        if (item == null) {
                                            break;
                                        }
                                        if (item == VideoDecoder.END_OF_STREAM) {
                                            break decodeLoop;
                                        }
                                        skip++;
                                    }
                                    videoDecoder.pendingCount = videoDecoder.commands.size();
                                    if (videoDecoder.stopped) {
                                        break decodeLoop;
                                    }
                                    // Incremented once per overload and printed as the overload
                                    // number.
                                    videoDecoder.displayedFps++;
                                    videoDecoder.logger.log("ffmpeg: fell behind by " + (now - task.receivedAt) / 1000000L + " ms, dropped " + skip + " pictures (overload #" + videoDecoder.displayedFps + ")");
                                    // The callback runs after each drop, and
                                    // lastKeyframeRequestTime starts the 3 s timer used by the
                                    // repeat below.
                                    videoDecoder.callback.invoke();
                                    lastKeyframeRequestTime = now;
                                    pendingCount = 1;
                                    continue;
                                }
                            } else {
                                if (!mpos.keyFrame) {
                                    // Non-key pictures are discarded while waiting. The callback
                                    // repeats at most every 3 s, and only after a drop has set the
                                    // timer, because the timer starts at 0.
                                    if (lastKeyframeRequestTime != 0L && now - lastKeyframeRequestTime > 3000000000L && !videoDecoder.stopped) {
                                        videoDecoder.logger.log("ffmpeg: still no key picture, asking again");
                                        videoDecoder.callback.invoke();
                                        lastKeyframeRequestTime = now;
                                    }
                                    continue;
                                }
                                // A key picture ends the wait and goes on to be decoded.
                                pendingCount = 0;
                            }
                            break;
                        }
                        long pictureStart = System.nanoTime();
                        byte[] payload = mpos.data;
                        long nextSeq = seq + 1L;
                        // Packs the stripe into the low bits and seq above them; with queueDepth
                        // 3, stripe 5 and seq 2, the stamp is 5 | (2 << 3) = 21.
                        long stamp = (mpos.stripe & freeSlots) | (seq << videoDecoder.queueDepth);
                        int done = NativeDecoder.decode(handle, payload, payload.length, stamp, pictureInfo);
                        boolean output = false;
                        // While the native status is 1, tryOutputFrame is tried and receive
                        // fetches the next status. A negative final status is counted as an error.
                        while (done == 1) {
                            if (videoDecoder.stopped) {
                                break decodeLoop;
                            }
                            if (videoDecoder.tryOutputFrame(handle, pictureInfo, kind, freeSlots)) {
                                output = true;
                            }
                            done = NativeDecoder.receive(handle, pictureInfo);
                        }
                        if (done < 0) {
                            videoDecoder.droppedCount++;
                            // Logs only while the count is under 5 or a multiple of 100, for
                            // example counts 1 to 4, then 100 and 200.
                            if (videoDecoder.droppedCount < 5 || videoDecoder.droppedCount % 100 == 0) {
                                videoDecoder.logger.log("ffmpeg: decode error " + NativeDecoder.errorString(done) + " (stripe " + mpos.stripe + ", key=" + mpos.keyFrame + ")");
                            }
                        }
                        // Decode cost in milliseconds is recorded only for pictures that produced
                        // a frame. It goes into a ring buffer guarded by the frameTimes lock,
                        // where the index wraps, so with length 30 it goes from 29 back to 0.
                        if (output) {
                            float costMs = (System.nanoTime() - pictureStart) / 1E06F;
                            synchronized (videoDecoder.frameTimes) {
                                float[] frameTimes = videoDecoder.frameTimes;
                                int index = videoDecoder.stripeIndex;
                                frameTimes[index] = costMs;
                                videoDecoder.stripeIndex = (index + 1) % frameTimes.length;
                            }
                        }
                        seq = nextSeq;
                    }
                } finally {
                    // Runs on every exit from the loop, including exceptions, so the native handle
                    // is released exactly once.
                    NativeDecoder.destroy(handle);
                }
            } else if (type != 2) {
                SessionController sessionController = (SessionController) this.payload;
                int generation = this.requestCode;
                Task pendingTask = (Task) this.target;
                // Runs the task only for the current generation, and not when fullScreen and
                // closing are both set.
                if (sessionController.isCurrentGeneration(generation) && (!sessionController.fullScreen || !sessionController.closing)) {
                    pendingTask.invoke();
                }
            } else {
                SessionController controller = (SessionController) this.payload;
                int generation = this.requestCode;
                String text = (String) this.target;
                if (controller.isCurrentGeneration(generation)) {
                    // Shows the text as a status with a Cancel action bound to the controller's
                    // close method.
                    controller.showStatus(text, true, CollectionsKt.listOf(new kotlin.Pair(controller.getFormattedString(R.string.session_action_cancel), new MethodReference(0, controller, SessionController.class, "close", "close()V", 0, (byte) 24))));
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, including the checked InterruptedException that take can throw, is
            // rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from the blocking queue) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
