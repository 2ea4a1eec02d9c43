/*
 * Builds a per-thread value lazily, chosen by kind. Kind 0 creates a UiFrameDispatcher on the
 * calling thread's Choreographer and Looper and joins it with the dispatcher's frame clock into
 * one ExecutionContext. Any other kind gives each thread its own Random.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.Random;

/**
 * Per-thread value: kind 0 gives a frame dispatcher context bound to the
 * current thread's Looper, any other kind a {@link Random}.
 */
public final class SchedulerThreadLocal extends ThreadLocal {
    public final byte kind;

    public SchedulerThreadLocal(byte kind) {
        super();
        this.kind = kind;
    }

    /**
     * ThreadLocal calls this once per thread on that thread's first get, so each thread keeps the
     * instance made here.
     */
    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0: {
                // reads the shared main context before creating this thread's one
                Object mainContext = UiFrameDispatcher.mainContext;
                Choreographer instance = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                ExecutionContext context;
                if (looper != null) {
                    // An async Handler's messages are not held back by sync barriers; a thread
                    // with no Looper reports an illegal state and yields null.
                    Handler handler = Handler.createAsync(looper);
                    UiFrameDispatcher dispatcher = new UiFrameDispatcher(instance, handler);
                    context = ContextJoiner.join(dispatcher, dispatcher.frameClock);
                } else {
                    Failures.illegalState("no Looper on this thread");
                    context = null;
                }
                return context;
            }
            default:
                return new Random();
        }
    }
}
