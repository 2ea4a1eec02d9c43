/*
 * Stand-in for the shared default that a Compose-internal pipeline (Pair2) is built with when its
 * maker gives none.
 */
package unnamed;

public final class PairDefaults {
    public static final PairDefaults INSTANCE = new PairDefaults();

    private PairDefaults() {
    }
}
