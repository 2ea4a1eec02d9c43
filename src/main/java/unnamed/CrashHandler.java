/*
 * The process-wide uncaught-exception handler installed by JallaTiaApp. It writes the crash and
 * its stack trace to the session log, so the next feedback report carries it, and then hands the
 * exception to the handler that was installed before, which ends the process as usual.
 */
package unnamed;

import android.util.Log;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    // May be null when no handler was installed before
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Logging must not stop the chain, so any failure in it is ignored
        try {
            AppLog.INSTANCE.log("crash in thread " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler handler = this.previous;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
