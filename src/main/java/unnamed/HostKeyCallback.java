/*
 * One-argument callbacks bound to a SessionController and the host store, picked by kind. Kind 6
 * pins the SSH host key that the saved host's SSH server presented on first use, under
 * "sshhk." plus the host id.
 */
package unnamed;

import kotlin.Unit;

public final class HostKeyCallback implements StateObserver {
    public final SessionController controller;
    public final HostStore hostStore;
    public final byte kind;

    public HostKeyCallback(SessionController controller, HostStore hostStore, byte kind) {
        this.controller = controller;
        this.hostStore = hostStore;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object key) {
        String hostId = controller.config.id;
        hostStore.preferences.edit().putString("sshhk." + hostId, (String) key).apply();
        SessionController.log("ssh: host key of " + controller.config.ssh.host + " pinned");
        return Unit.INSTANCE;
    }
}
