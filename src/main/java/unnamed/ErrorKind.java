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
    NETWORK("Network error: %1$s");

    public final String format;

    ErrorKind(String format) {
        this.format = format;
    }
}
