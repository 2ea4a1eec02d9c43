/*
 * Kotlin's precondition failures (error, require, NoSuchElementException) as the code calls them.
 * Each throws; the callers' following return is never reached.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class Errors {
    private Errors() {
    }

    // Kotlin's error(message).
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    // A failed require(...).
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
