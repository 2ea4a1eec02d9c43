/*
 * Stand-in for a Compose-internal anchor: a marked offset in a span sequence that stays valid as
 * the cursor moves.
 */
package unnamed;

public final class Anchor {
    public final int offset;

    public Anchor(int offset) {
        this.offset = offset;
    }
}
