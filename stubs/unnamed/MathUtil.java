/*
 * Stand-in for the unboxing that Kotlin generates for Compose UI's Offset value class
 * (androidx.compose.ui.geometry.Offset.unbox-impl): the packed long of an Offset, as
 * LambdaDispatcher 12 stores it.
 */
package unnamed;

public final class MathUtil {
    private MathUtil() {
    }

    public static long toLongBits(Offset offset) {
        return offset.packed;
    }
}
