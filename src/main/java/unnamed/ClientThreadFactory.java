/*
 * Threads for the RFB client. Kind 3 makes the daemon thread of its executor, which runs offers,
 * posted work and the idle watchdog.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ClientThreadFactory implements ThreadFactory {
    public final byte kind;

    public ClientThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        switch (kind) {
            case 3: {
                Thread thread = new Thread(runnable, "rfb.tasks");
                thread.setDaemon(true);
                return thread;
            }
            default:
                throw new IllegalStateException("no thread factory of kind " + kind);
        }
    }
}
