/*
 * The last step of a connect attempt that found the Mac on the local network, run on the main
 * thread through postWithId: kind 0 connects to the saved or discovered address without probing
 * it (an empty address shows the no-address status), kind 1 to the address that answered a probe,
 * kind 2 to the address of a Mac that answered after wake-on-LAN.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;

public final class ResolveTask implements Task {
    public final SessionController controller;
    /**
     * Host and port, or null when no local address is known.
     */
    public final Pair endpoint;
    public final byte kind;

    public ResolveTask(SessionController controller, Pair endpoint, byte kind) {
        this.controller = controller;
        this.endpoint = endpoint;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Pair endpoint = this.endpoint;
        if (endpoint == null) {
            controller.connect2("", 0, null, false);
        } else {
            controller.connect2((String) endpoint.getFirst(), ((Number) endpoint.getSecond()).intValue(), null, false);
        }
        return Unit.INSTANCE;
    }
}
