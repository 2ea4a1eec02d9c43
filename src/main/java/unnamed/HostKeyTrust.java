/*
 * The "trust the new key" action of a changed SSH host key: the pinned key of the saved host is
 * forgotten and the session connects again, so the key the server presents now is pinned.
 */
package unnamed;

import kotlin.Unit;

public final class HostKeyTrust implements Task {
    public final SessionController controller;

    public HostKeyTrust(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        SessionController controller = this.controller;
        HostStore hostStore = KeyCodes.appOf(controller.activity).getHosts();
        hostStore.preferences.edit().remove("sshhk." + controller.config.id).apply();
        SessionController.log("ssh: host key of " + controller.config.ssh.host + " trusted again");
        controller.resetSession();
        return Unit.INSTANCE;
    }
}
