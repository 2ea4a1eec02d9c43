/*
 * The "ts.login.watch" thread of TailscaleLoginService: once a second it asks the embedded
 * Tailscale node for its status, and when the node runs (the sign-in in the browser is done) it
 * stops the service on the main thread. It ends by itself when the service is destroyed first.
 */
package app.jallatia.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.TailscaleController;

public final class LoginWatcher implements Function0<Unit> {
    private static final long POLL_MS = 1000L;

    public final TailscaleLoginService service;

    public LoginWatcher(TailscaleLoginService service) {
        this.service = service;
    }

    @Override
    public Unit invoke() {
        try {
            while (!service.destroyed) {
                if (TailscaleController.status().isRunning()) {
                    service.handler.post(service::stopSelf);
                    break;
                }
                Thread.sleep(POLL_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return Unit.INSTANCE;
    }
}
