/*
 * Names the background threads of the app's own executors, so that the log and a thread dump
 * tell them apart: kind 0 the update thread, 4 the network lookups, 7 a session's worker.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String name;
        switch (kind) {
            case 0:
                name = "update";
                break;
            case 4:
                name = "net";
                break;
            case 7:
                name = "session.worker";
                break;
            default:
                throw new IllegalStateException("no thread factory of kind " + kind);
        }
        Thread thread = new Thread(runnable, name);
        // None of these threads may keep the process alive on its own
        thread.setDaemon(true);
        return thread;
    }
}
