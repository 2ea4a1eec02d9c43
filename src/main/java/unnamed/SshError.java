/*
 * Outcome of an SSH attempt that failed, with the message shown to the user.
 */
package unnamed;

public final class SshError {
    public final String message;

    public SshError(String message) {
        this.message = message;
    }
}
