/*
 * Outcome of an SSH attempt: the SSH server presented another host key than the one pinned for
 * this host, so nothing was sent to it.
 */
package unnamed;

public final class HostKeyChanged {
    public final String presentedKey;
    public final String storedKey;

    public HostKeyChanged(String presentedKey, String storedKey) {
        this.presentedKey = presentedKey;
        this.storedKey = storedKey;
    }
}
