/*
 * The feedback server answered 429: too many reports from this device; the form says so instead
 * of showing a generic failure.
 */
package unnamed;

import java.io.IOException;

public final class RateLimitException extends IOException {
    public RateLimitException(String message) {
        super(message);
    }
}
