/*
 * Turns the exceptions of socket calls into a ConnectionException with a readable message.
 */
package unnamed;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static ErrorKind classify(Throwable error) {
        if (error instanceof SocketTimeoutException) return ErrorKind.TIMEOUT;
        if (error instanceof ConnectException) return ErrorKind.REFUSED;
        if (error instanceof NoRouteToHostException || error instanceof PortUnreachableException) return ErrorKind.UNREACHABLE;
        if (error instanceof UnknownHostException) return ErrorKind.UNKNOWN_HOST;
        // A reset or broken pipe means the other side went away
        if (error instanceof SocketException) return ErrorKind.CLOSED;
        return ErrorKind.NETWORK;
    }

    // All of these may pass with time (network back, Mac awake), so they stay retryable.
    public static ConnectionException wrap(ErrorKind kind, Throwable error) {
        String detail = error.getMessage();
        if (detail == null) {
            detail = error.getClass().getSimpleName();
        }
        return new ConnectionException(describe(kind, detail), error, 4);
    }

    // The text for a kind through the app's localized formatter, as the socket's own errors.
    public static String describe(ErrorKind kind, Object... args) {
        return TlsSocket.describe(kind, kind.format, args);
    }
}
