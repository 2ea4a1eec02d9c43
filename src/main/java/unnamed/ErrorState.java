/*
 * A download or install failed; message is the text shown to the user.
 */
package unnamed;

public final class ErrorState extends UpdateState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }
}
