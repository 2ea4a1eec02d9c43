/*
 * Runnable whose type picks one of two jobs: type 0 replays a pending pointer event on a
 * TouchHostView, and any other type samples session counters on a SessionController and publishes
 * rates and a stats string. The target is cast on every use, so its class must match the type
 * given to the constructor. The stats job reposts itself on mainHandler every 1000 ms. Its
 * previous readings live in the controller's last*, frameCountInWindow and decodeErrorCount
 * fields, which it reads before overwriting them.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

public final class ViewPressTask implements Runnable {
    public final byte type;
    public final Object target;

    public ViewPressTask(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    private final void runInteraction() {
        AndroidOwner this_run = (AndroidOwner) this.target;
        // Drops any other queued posting of this runnable, so one scheduling replays at most once.
        this_run.removeCallbacks(this);
        MotionEvent press = this_run.pendingEvent;
        if (press != null) {
            int action = press.getActionMasked();
            // ACTION_UP (1) and ACTION_HOVER_EXIT (10) replay nothing. Other actions are resent
            // with a mapped code: hover move (7) and hover enter (9) give 7, scroll (8) gives 9,
            // and anything else gives 2, so a held ACTION_DOWN (0) is resent as 2.
            if (!(action == 10 || action == 1)) {
                this_run.dispatchMotion(
                    press,
                    action != 7 ? action != 8 ? action != 9 ? 2 : 7 : 9 : 7,
                    this_run.lastPointer,
                    false
                );
            }
        }
    }

    private final void runStats() {
        int packetCount;
        int receivedPackets;
        // Despite its name this is the current elapsedRealtime in milliseconds. Rates are computed
        // only when an earlier sample time exists, so the first run just records baselines.
        long totalBytes = SystemClock.elapsedRealtime();
        boolean needDelta = ((SessionController) this.target).lastInputTime > 0 && totalBytes > ((SessionController) this.target).lastInputTime;

        VncClient client = ((SessionController) this.target).rfbClient;
        long totalBytesReceived = (client != null && client.stream != null) ? client.stream.bytesReceived : 0L;
        if (needDelta) {
            float deltaSeconds = ((float) (totalBytes - ((SessionController) this.target).lastInputTime)) / 1000.0f;
            // A byte total below the previous reading means the counter restarted, so the rate
            // becomes 0 rather than negative. Example: 300000 new bytes over 1500 ms gives 200000
            // bytes per second.
            if (totalBytesReceived >= ((SessionController) this.target).lastCursorTime) {
                long receivedBytes = totalBytesReceived - ((SessionController) this.target).lastCursorTime;
                ((SessionController) this.target).receivedBytesPerSecond = ((float) receivedBytes) / deltaSeconds;
            } else {
                ((SessionController) this.target).receivedBytesPerSecond = 0.0f;
            }
        }
        ((SessionController) this.target).lastCursorTime = totalBytesReceived;

        MediaSession media;
        VncClient client2 = ((SessionController) this.target).rfbClient;
        if (client2 == null || (media = client2.hpSession) == null) {
            media = null;
        }
        // With no client or no media session, both packet counts read as 0.
        SessionStats stats = media != null ? media.stats : null;

        if (stats != null) {
            packetCount = stats.pictures;
            receivedPackets = stats.keyFrames;
        } else {
            packetCount = 0;
            receivedPackets = 0;
        }

        // Per-second deltas of frames, bytes, packets and drops; the packet and drop rates fall
        // back to 0 when their counter went backwards.
        if (needDelta) {
            float dt = ((float) (totalBytes - ((SessionController) this.target).lastInputTime)) / 1000.0f;
            ((SessionController) this.target).displayRefreshRate = ((float) (((SessionController) this.target).frameState.rawFrames - ((SessionController) this.target).lastDecodeTime)) / dt;
            ((SessionController) this.target).videoBitrate = ((float) (((SessionController) this.target).frameState.rawBytes - ((SessionController) this.target).lastRawBytes)) / dt;
            ((SessionController) this.target).decodeLatency = packetCount >= ((SessionController) this.target).frameCountInWindow ? ((float) (packetCount - ((SessionController) this.target).frameCountInWindow)) / dt : 0.0f;
            ((SessionController) this.target).renderLatency = receivedPackets >= ((SessionController) this.target).decodeErrorCount ? ((float) (receivedPackets - ((SessionController) this.target).decodeErrorCount)) / dt : 0.0f;
        }

        SessionController sessionController = (SessionController) this.target;
        long currentTime = totalBytes;
        // The current readings become the next run's baselines only after the rates above have
        // used the old ones.
        sessionController.lastInputTime = currentTime;
        ((SessionController) this.target).lastDecodeTime = ((SessionController) this.target).frameState.rawFrames;
        ((SessionController) this.target).lastRawBytes = ((SessionController) this.target).frameState.rawBytes;
        ((SessionController) this.target).frameCountInWindow = packetCount;
        ((SessionController) this.target).decodeErrorCount = receivedPackets;

        final SessionState sessionState = ((SessionController) this.target).sessionState;
        // The visible text is cleared to an empty string while showStats is false.
        String statsValue = ((Boolean) ((SessionController) this.target).appSettings.showStats.getValue()).booleanValue() ? ((SessionController) this.target).buildStatsText() : "";
        sessionState.statsText.setValue(statsValue);

        // Level 3 is Log.DEBUG. The text is rebuilt and newlines are replaced by '|', so each
        // sample logs as one line.
        if (Log.isLoggable("JallaTiaStats", 3)) {
            String assembled = ((SessionController) this.target).buildStatsText();
            String oneLine = assembled.replace('\n', '|');
            Log.d("JallaTiaStats", oneLine);
        }

        ((SessionController) this.target).mainHandler.postDelayed(this, 1000L);
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                runInteraction();
                break;
            default:
                runStats();
                break;
        }
    }
}
