/*
 * Connects to the saved host's remote address once a probe found it answering, on the main thread
 * through postWithId. The route label tells chooseColorDepth that the link is remote: "Tailscale"
 * for a Tailscale address, the remote-address label otherwise.
 */
package unnamed;

import app.mirra.android.R;

import kotlin.Unit;

public final class TailscaleReachTask implements Task {
    public final SessionController controller;
    public final boolean viaTailscale;
    public final byte kind;

    public TailscaleReachTask(SessionController controller, boolean viaTailscale, byte kind) {
        this.controller = controller;
        this.viaTailscale = viaTailscale;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SessionController controller = this.controller;
        SavedHost host = controller.config;
        String route = viaTailscale ? "Tailscale" : controller.getFormattedString(R.string.session_route_remote);
        controller.connect2(host.remoteAddress, host.remotePort, route, false);
        return Unit.INSTANCE;
    }
}
