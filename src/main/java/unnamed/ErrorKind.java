/*
 * Why a connection failed. Each kind has the English text used when no localized formatter is
 * installed; %1$s is the detail.
 */
package unnamed;

public enum ErrorKind {
    CLOSED("The connection was closed"),
    PROTOCOL("Protocol error: %1$s"),
    CRYPTO("Encryption error: %1$s"),
    TIMEOUT("The connection timed out"),
    REFUSED("The Mac refused the connection: is Screen Sharing on?"),
    UNREACHABLE("Cannot reach the Mac: %1$s"),
    UNKNOWN_HOST("Cannot find %1$s"),
    NETWORK("Network error: %1$s"),
    // The server turned the connection down with this reason
    CONNECT_FAILED("Cannot connect: %1$s"),
    SHARING_ENDED("The user at the Mac ended screen sharing"),
    APPROVAL_NOT_OFFERED("This Mac doesn't let you ask the person at it for permission. Turn on \u201cAnyone may request"
            + " permission to control screen\u201d in the Mac's Screen Sharing settings, or connect with an account and"
            + " password"),
    AUTH_UNSUPPORTED("The server offers no supported way to sign in: %1$s"),
    AUTH_FAILED("Sign-in failed: the user name or password is wrong, or this account is not allowed in the Mac's"
            + " Screen Sharing settings"),
    AUTH_REJECTED("Sign-in failed: %1$s"),
    APPROVAL_DENIED("The person at the Mac did not accept this connection"),
    APPROVAL_DENIED_REASON("The person at the Mac did not accept this connection (%1$s)"),
    OTHER_USER("Another user (%1$s) is logged in on this Mac, which isn't supported yet. Connect with %1$s's account.");

    public final String format;

    ErrorKind(String format) {
        this.format = format;
    }
}
