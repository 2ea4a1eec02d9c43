/*
 * Throw helpers that the compiled code calls where a value is out of the expected range: each one
 * throws and never returns, so the "return null" that follows a call is never reached.
 */
package unnamed;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public final class Failures {
    private Failures() {
    }

    // Kotlin's error(message): a state the code cannot go on from
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    // A value reached no branch of an exhaustive when
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    // next() past the end of an iterator
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    // The message names the object the call was made on, e.g. "called getUri() on " + icon
    public static void raiseStateFor(Object target, String message) {
        throw new IllegalStateException(message + target);
    }

    public static void raiseArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    // A value of a kind the writer cannot encode
    public static void raiseUnexpected() {
        throw new IllegalArgumentException("unexpected value type");
    }
}
