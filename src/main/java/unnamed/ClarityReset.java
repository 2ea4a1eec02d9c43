/*
 * Timed main-thread step bound to a SessionController and a nanoTime stamp: it ends the notice
 * posted with that stamp, 2.6 s after showNotice, unless a newer notice (another stamp) has
 * replaced it.
 */
package unnamed;

import kotlin.Pair;

public final class ClarityReset implements Runnable {
    public final byte kind;
    public final long stamp;
    public final SessionController controller;

    public ClarityReset(byte kind, long stamp, SessionController controller) {
        this.kind = kind;
        this.stamp = stamp;
        this.controller = controller;
    }

    @Override
    public void run() {
        Pair notice = (Pair) controller.sessionState.notice.getValue();
        if (notice != null && ((Number) notice.getSecond()).longValue() == stamp) {
            controller.sessionState.notice.setValue(null);
        }
    }
}
