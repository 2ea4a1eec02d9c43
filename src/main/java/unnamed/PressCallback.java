/*
 * Runnables posted or started by the media classes, chosen by kind: 10 is the media session's
 * receive thread, 11 the audio player's decode thread, 12 tears down MediaCodecDecoder's codec on
 * its decode thread. Kind 22 is TouchpadGestureHandler's long-press runnable, which the screen
 * view posts 350 ms after a first finger lands.
 */
package unnamed;

import android.media.MediaCodec;

public final class PressCallback implements Runnable {
    public final Object owner;
    public final byte kind;

    public PressCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                // the next batch waiting behind a finished upload
                ((FileSender) owner).sendNext();
                return;
            case 10: {
                MediaSession session = (MediaSession) owner;
                try {
                    session.receiveLoop();
                } catch (Throwable t) {
                    session.log.log("media thread ended: " + t);
                } finally {
                    // The ports are free once the channels are closed; a waiting start may go on.
                    session.closeChannels();
                    session.running = false;
                    session.startLatch.countDown();
                }
                return;
            }
            case 11:
                ((AacPlayer) owner).playLoop();
                return;
            case 22:
                ((TouchpadGestureHandler) owner).onLongPress();
                return;
            case 12: {
                // Runs ahead of queued pictures, so nothing reaches the codec after this.
                MediaCodecDecoder decoder = (MediaCodecDecoder) owner;
                decoder.released = true;
                decoder.inputBufferQueue.clear();
                MediaCodec codec = decoder.codec;
                decoder.codec = null;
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
                decoder.decodeThread.quitSafely();
                return;
            }
            default:
                return;
        }
    }
}
