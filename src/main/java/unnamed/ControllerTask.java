/*
 * Connects through the built-in Tailscale node: the node forwards a local port to the Mac's remote
 * address, and the session connects to that port on this device. Runs on the main thread through
 * postWithId.
 */
package unnamed;

import kotlin.Unit;

public final class ControllerTask implements Task {
    public final SessionController controller;
    public final Integer localPort;
    public final byte kind;

    public ControllerTask(SessionController controller, Integer localPort, byte kind) {
        this.controller = controller;
        this.localPort = localPort;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        controller.connect2("127.0.0.1", localPort, "Tailscale", false);
        return Unit.INSTANCE;
    }
}
