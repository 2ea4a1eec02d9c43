/*
 * Kotlin's Intrinsics with the small helpers that were merged into it, under the main version's name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Equality {
    private Equality() {
    }

    // Null-safe equals: two nulls are equal
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
