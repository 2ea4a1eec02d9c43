/*
 * Thrown when the built-in Tailscale node can't dial because it still needs the user to sign in
 * or the machine to be authorized.
 */
package unnamed;

public final class LoginRequiredException extends RuntimeException {
    public LoginRequiredException(String message) {
        super(message);
    }
}
