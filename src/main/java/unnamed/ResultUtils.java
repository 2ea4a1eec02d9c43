/*
 * Kotlin's Result.exceptionOrNull for the boxed results the code keeps as plain Objects: a
 * Failure carries the thrown cause, any other value is a success.
 */
package unnamed;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).cause : null;
    }

    // Rethrows the cause of a failed result; a success passes
    public static void throwOnFailure(Object result) {
        if (result instanceof Failure) {
            ResultUtils.<RuntimeException>rethrow(((Failure) result).cause);
        }
    }

    // Throws a checked cause unchanged, as Kotlin code may
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
