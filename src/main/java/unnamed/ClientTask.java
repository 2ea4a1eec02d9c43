/*
 * Work the RFB client posts to its own executor. Kind 3 runs last when the client closes: a
 * waiting offer is dropped and High Performance reported off.
 */
package unnamed;

import kotlin.Unit;

public final class ClientTask implements Task<Unit> {
    public final VncClient client;
    public final byte kind;

    public ClientTask(VncClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 3:
                client.offerPending = false;
                client.offerQueued = false;
                client.setHpState(HpOff.INSTANCE);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("no client task of kind " + kind);
        }
    }
}
