/*
 * A failure of the embedded Tailscale bridge that callers can report to the user, such as a dial
 * while the node still needs a login.
 */
package unnamed;

public final class BridgeException extends Exception {
    public BridgeException(String message) {
        super(message);
    }
}
