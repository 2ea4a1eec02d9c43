/*
 * Thrown by SshSession.connect when the server's host key differs from the pinned one. Both keys
 * are the base64 of the key blob.
 */
package unnamed;

public final class HostKeyMismatchException extends Exception {
    public final String presentedKey;
    public final String storedKey;

    public HostKeyMismatchException(String presentedKey, String storedKey) {
        super("SSH host key changed");
        this.presentedKey = presentedKey;
        this.storedKey = storedKey;
    }
}
