/*
 * Work that the RFB client schedules on its executor, chosen by kind. Kind 0 runs once a second
 * from 3 s after the first media answer (SessionTask 2) until the client closes or the hp path
 * fails: it watches the media session's counters, and gives up a session that has had no video
 * packet 5 s after it started, so the session falls back to the standard stream instead of
 * keeping a frozen picture.
 */
package unnamed;

public final class StatsTask implements Runnable {
    public final VncClient client;
    public final byte kind;

    public StatsTask(VncClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                VncClient client = this.client;
                MediaSession session = client.hpSession;
                if (client.closed || session == null || !(client.hpState instanceof HpStreaming)) {
                    return;
                }
                long waited = Clocks.nowMillis() - session.startTime;
                if (session.stats.packets == 0L && waited > 5000L) {
                    // hpFail stops the session, cancels this schedule and reports the fallback
                    client.hpFail("no video from the Mac after " + waited + " ms");
                }
                return;
            }
            default:
                throw new IllegalStateException("no stats task of kind " + kind);
        }
    }
}
