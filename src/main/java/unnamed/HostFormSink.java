/*
 * The host form's sink over the saved hosts: replaces or adds the host, stores its Mac password
 * and its SSH password; a null password keeps the stored one.
 */
package unnamed;

public final class HostFormSink implements SavedHostSink {
    public final HostStore hostStore;

    public HostFormSink(HostStore hostStore) {
        this.hostStore = hostStore;
    }

    @Override
    public final void save(SavedHost host, String password, String sshPassword) {
        this.hostStore.update(host, password);
        if (sshPassword != null) {
            this.hostStore.writeSecret("sshpw." + host.id, sshPassword);
        }
    }
}
