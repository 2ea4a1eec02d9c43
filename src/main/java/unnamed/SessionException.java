/*
 * A media session failure that carries a code for the caller: 4 means a UDP port could not be
 * bound. The message is already worded for the user.
 */
package unnamed;

public final class SessionException extends Exception {
    public final int code;

    public SessionException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
