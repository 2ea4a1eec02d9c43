/*
 * The file sender's transfer threads (kind 0, the only kind), a daemon named
 * "filecopy", so that it never keeps the process alive on its own.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class FileCopyThreadFactory implements ThreadFactory {
    public final byte kind;

    public FileCopyThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "filecopy");
        thread.setDaemon(true);
        return thread;
    }
}
