/*
 * Two-finger scroll speed, stored by name in the "scrollSpeed" setting; factor multiplies the
 * scroll distance.
 */
package unnamed;

public enum ScrollSpeed {
    SLOW(0.5f),
    MEDIUM(1.0f),
    FAST(2.0f);

    public final float factor;

    ScrollSpeed(float factor) {
        this.factor = factor;
    }
}
