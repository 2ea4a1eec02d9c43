/*
 * Ends a connect attempt that found no way to the Mac, on the main thread: unless a newer attempt
 * has started, the picture is hidden and a status card gives the reason with reconnect and close
 * buttons.
 */
package unnamed;

import app.mirra.android.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class ConnectFailureTask implements Runnable {
    public final SessionController controller;
    public final int sequence;
    /**
     * Whether wake-on-LAN was configured and tried.
     */
    public final boolean triedWake;
    /**
     * The SSH failure message, if an SSH hop was tried and failed.
     */
    public final Ref.ObjectRef sshError;
    public final String reason;
    /**
     * True when the address is a Tailscale one but no Tailscale VPN was up.
     */
    public final Ref.BooleanRef tailscaleOff;

    public ConnectFailureTask(SessionController controller, int sequence, boolean triedWake, Ref.ObjectRef sshError, String reason,
            Ref.BooleanRef tailscaleOff) {
        this.controller = controller;
        this.sequence = sequence;
        this.triedWake = triedWake;
        this.sshError = sshError;
        this.reason = reason;
        this.tailscaleOff = tailscaleOff;
    }

    @Override
    public void run() {
        SessionController controller = this.controller;
        if (!controller.isCurrentGeneration(sequence)) {
            return;
        }
        SessionController.log("no route to " + controller.config.name + " (wake " + (triedWake ? "tried" : "not set")
                + (sshError.element != null ? ", ssh failed" : "") + (tailscaleOff.element ? ", Tailscale off" : "") + "): " + reason);
        controller.sessionState.setProgress(null);
        Pair[] actions = new Pair[2];
        actions[0] = new Pair(controller.getFormattedString(R.string.session_action_reconnect),
                new MethodReference(0, controller, SessionController.class, "connect", "connect()V", 0, (byte) 22));
        actions[1] = new Pair(controller.getFormattedString(R.string.session_action_close),
                new MethodReference(0, controller, SessionController.class, "close", "close()V", 0, (byte) 23));
        controller.showStatus(reason, false, CollectionsKt.listOf(actions));
    }
}
