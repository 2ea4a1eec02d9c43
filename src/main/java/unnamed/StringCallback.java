/*
 * Background jobs that carry one string, merged into one class and chosen by kind. Kind 14 is one
 * "ts.probe" thread of the built-in Tailscale client (TextClassifierWarmup kind 1 starts them): it
 * tries the Mac's screen-sharing port (5900) at the address within 4 s, the same probe the
 * connection ladder gives a remote address, and records the answer in probeResults.
 */
package unnamed;

import kotlin.Unit;

public final class StringCallback implements Task {
    public final String value;
    public final byte kind;

    public StringCallback(String value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 14: {
                boolean reachable = NetworkUtils.isPortReachable(5900, this.value, 4000);
                TailscaleController.probeResults.put(this.value, reachable);
                TailscaleController.logInfo("probe " + this.value + ": " + (reachable ? "reachable" : "no answer"));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("StringCallback kind " + this.kind);
        }
    }
}
