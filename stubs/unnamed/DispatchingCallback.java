/*
 * Stand-in for the androidx callback holder that delivers each request on its own executor (the
 * library lambda merged into BackgroundTask as kind 5 hands a request over to it): the executor,
 * and the handler the request reaches there.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class DispatchingCallback {
    public final Executor executor;

    protected DispatchingCallback(Executor executor) {
        this.executor = executor;
    }

    // Runs on the executor's thread
    public abstract void onRequest(CallbackRequest request);
}
