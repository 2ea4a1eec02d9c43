/*
 * An update failure the user is told about in words of the app's own: messageRes is the string
 * shown (UpdateManager.errorMessage), while the message carries the detail for the log.
 */
package unnamed;

public final class UpdateException extends Exception {
    public final int messageRes;

    public UpdateException(int messageRes, String detail) {
        super(detail);
        this.messageRes = messageRes;
    }
}
