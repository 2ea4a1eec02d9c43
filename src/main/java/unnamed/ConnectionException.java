/*
 * The error that ends an RFB connection: a socket failure, a protocol or encryption error, a
 * refused login. The message is the text shown to the person. The int argument is the Kotlin
 * default-arguments mask of the original constructor: bit 2 means the cause was left out and bit 4
 * means retryable was left out, which defaults to true. Without bit 4 the error is final (a refused
 * login, an unsupported server), so no automatic reconnect follows.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionException extends IOException {
    public final boolean retryable;

    public ConnectionException(String message, Throwable cause, int mask) {
        super(message, cause);
        this.retryable = (mask & 4) != 0;
    }
}
