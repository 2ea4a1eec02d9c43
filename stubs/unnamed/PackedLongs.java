/*
 * Stand-in for the equality of Compose UI's packed value classes (IntSize, Offset): two packed
 * values are equal when their longs are.
 */
package unnamed;

public final class PackedLongs {
    private PackedLongs() {
    }

    public static boolean equal(long first, long second) {
        return first == second;
    }
}
