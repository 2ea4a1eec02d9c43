/*
 * Immutable value with four long sides, compared side by side through ColorEquality.equal and
 * hashed over the same four fields.
 */
package unnamed;

public final class RectBounds {

    public final long left;
    public final long right;
    public final long top;
    public final long bottom;

    /**
     * Arguments go left, top, right, bottom, which differs from the order the fields are declared
     * in.
     */
    public RectBounds(long left, long top, long right, long bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RectBounds)) {
            return false;
        }
        RectBounds rectBounds = (RectBounds) o;
        int h = ColorOps.SEED;
        // Sides are checked in left, top, right, bottom order, and the first mismatch returns
        // false.
        if (!ColorEquality.equal(this.left, rectBounds.left)) {
            return false;
        }
        if (!ColorEquality.equal(this.top, rectBounds.top)) {
            return false;
        }
        if (!ColorEquality.equal(this.right, rectBounds.right)) {
            return false;
        }
        if (!ColorEquality.equal(this.bottom, rectBounds.bottom)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = ColorOps.SEED;
        // The hash of left, times 31, is folded with top and then right through
        // ShortcutFactory.mix, each call with 31, and the hash of bottom is added last.
        int hashCode = Long.hashCode(this.left) * 31;
        int mix = ShortcutFactory.mix(ShortcutFactory.mix(hashCode, this.top, 31), this.right, 31);
        return Long.hashCode(this.bottom) + mix;
    }
}
