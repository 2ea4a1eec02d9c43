/*
 * Finishes an SSH attempt on the main thread. With a tunnel, the session connects through its
 * local port (unless a newer attempt has started, in which case the tunnel is closed again). With
 * a changed host key, a status card shows the new key and offers to trust it or to close.
 */
package unnamed;

import app.mirra.android.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

public final class SshConnectTask implements Runnable {
    public final SessionController controller;
    public final int sequence;
    public final SshConnected connected;
    public final ProxyConfig proxy;
    public final HostKeyChanged keyChanged;

    public SshConnectTask(SessionController controller, int sequence, SshConnected connected, ProxyConfig proxy) {
        this.controller = controller;
        this.sequence = sequence;
        this.connected = connected;
        this.proxy = proxy;
        this.keyChanged = null;
    }

    public SshConnectTask(SessionController controller, int sequence, ProxyConfig proxy, HostKeyChanged keyChanged) {
        this.controller = controller;
        this.sequence = sequence;
        this.connected = null;
        this.proxy = proxy;
        this.keyChanged = keyChanged;
    }

    @Override
    public void run() {
        SessionController controller = this.controller;
        SshConnected connected = this.connected;
        if (!controller.isCurrentGeneration(sequence)) {
            // A newer attempt has replaced this one; its tunnel is not needed.
            if (connected != null) {
                ThreadsKt.thread(true, false, null, "ssh.close", -1, new ClosingTask(connected.session, (byte) 10));
            }
            return;
        }
        if (connected != null) {
            controller.closeSshSession();
            controller.sshSession = connected.session;
            controller.connect2("127.0.0.1", connected.localPort, "SSH", true);
            return;
        }
        String message = controller.getFormattedString(R.string.session_ssh_host_key_changed, proxy.host, keyChanged.presentedKey);
        Pair[] actions = new Pair[2];
        actions[0] = new Pair(controller.getFormattedString(R.string.session_action_trust_key), new HostKeyTrust(controller));
        actions[1] = new Pair(controller.getFormattedString(R.string.session_action_close),
                new MethodReference(0, controller, SessionController.class, "close", "close()V", 0, (byte) 23));
        controller.showStatus(message, false, CollectionsKt.listOf(actions));
    }
}
