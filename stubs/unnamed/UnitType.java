/*
 * Stand-in for Compose UI's TextUnitType comparison.
 */
package unnamed;

public final class UnitType {
    private UnitType() {
    }

    public static boolean isSame(long type, long other) {
        return type == other;
    }
}
