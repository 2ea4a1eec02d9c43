/*
 * Kotlin's Intrinsics with the small helpers that were merged into it (closeFinally, copyTo),
 * under the main version's name. Callers that reach these under another name (Cache, Checks,
 * SharedUtils, KtUtils, RuntimeHelpers, EqualityUtils, gk0) are pointed here.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class Equality {
    private Equality() {
    }

    // Null-safe equals: two nulls are equal
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // A lateinit property read before it was set
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    // Closes after a use block; a failure while closing is added to the block's own failure
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    // Copies the whole stream in chunks of bufferSize bytes and returns how many were copied
    public static long copyTo(InputStream input, OutputStream output, int bufferSize) throws IOException {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    // A "when" over an enum or sealed class met a value none of its branches covers
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    // The composer's marker for a remembered slot that was never written (Composer.Empty)
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();
}
