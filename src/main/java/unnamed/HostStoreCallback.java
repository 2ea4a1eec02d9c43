/*
 * A saved host's "delete" action in the home list: takes the host out of the list with its stored
 * Mac password, SSH password and SSH host key, and disables its pinned launcher shortcut, which
 * then tells that the Mac is no longer in the list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutManager;

import app.mirra.android.R;

import java.util.Collections;

import kotlin.Unit;

public final class HostStoreCallback implements Task {
    public final Context context;
    public final SavedHost host;
    public final HostStore hostStore;

    public HostStoreCallback(Context context, SavedHost host, HostStore hostStore) {
        this.context = context;
        this.host = host;
        this.hostStore = hostStore;
    }

    @Override
    public final Object invoke() {
        HostStore store = this.hostStore;
        String id = this.host.id;
        for (int i = store.hosts.size() - 1; i >= 0; i--) {
            if (Equality.areEqual(((SavedHost) store.hosts.get(i)).id, id)) {
                store.hosts.remove(i);
            }
        }
        store.save();
        store.writeSecret("pw." + id, null);
        store.writeSecret("sshpw." + id, null);
        store.writeSecret("sshhk." + id, null);
        ShortcutManager shortcuts = this.context.getSystemService(ShortcutManager.class);
        if (shortcuts != null) {
            shortcuts.disableShortcuts(Collections.singletonList("host-" + id), this.context.getString(R.string.hosts_deleted));
        }
        return Unit.INSTANCE;
    }
}
