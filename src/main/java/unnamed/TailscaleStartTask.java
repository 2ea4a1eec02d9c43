/*
 * Background jobs of the embedded Tailscale node, picked by the kind byte. Kind 18 starts the node
 * at app start (thread "ts.start") when built-in Tailscale is enabled; a failure is only logged,
 * so the app starts without it and a later dial tries again.
 */
package unnamed;

import kotlin.Unit;

public final class TailscaleStartTask implements Task<Unit> {
    public final byte kind;

    public TailscaleStartTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // Kind 18 is the only kind the main version creates
        try {
            TailscaleController.INSTANCE.startBackend("");
        } catch (Throwable e) {
            TailscaleController.logInfo("start failed: " + e);
        }
        return Unit.INSTANCE;
    }
}
