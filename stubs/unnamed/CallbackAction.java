/*
 * Stand-in for the androidx runnable that delivers one request to its callback on the callback's
 * executor (queued by BackgroundTask kind 5).
 */
package unnamed;

public final class CallbackAction implements Runnable {
    public final CallbackRequest request;
    public final DispatchingCallback callback;

    public CallbackAction(CallbackRequest request, DispatchingCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onRequest(request);
    }
}
