/*
 * Work the RFB client posts to its own executor. Kind 3 is posted by close: it runs after any
 * offer already on the executor, so it stops a media session that such an offer started after
 * close had taken the old one, and cancels the HP stats schedule.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlin.Unit;

public final class ClientTask implements Task<Unit> {
    public final VncClient client;
    public final byte kind;

    public ClientTask(VncClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 3: {
                MediaSession session = client.hpSession;
                client.hpSession = null;
                if (session != null) {
                    session.stop();
                }
                ScheduledFuture future = client.hpFuture;
                client.hpFuture = null;
                if (future != null) {
                    future.cancel(false);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no client task of kind " + kind);
        }
    }
}
