/*
 * Wraps one packed long colour as a foreground style: color() returns it unchanged, brush()
 * returns null, and alpha, equality, hash and text all derive from that single value through
 * ColorDebug, ColorOps and Long.hashCode. A constructor value of 16L is passed to
 * ValueChecks.fail.
 */
package unnamed;

public final class ColorStyle implements ForegroundStyle {

    public final long value;

    @Override
    public final long color() {
        return this.value;
    }

    @Override
    public final StyleBrush brush() {
        return null;
    }

    @Override
    public final float alpha() {
        return ColorDebug.alphaOf(this.value);
    }

    @Override
    public final boolean equals(Object object) {
        // equal starts true and is cleared only when ColorOps.areEqual reports that the two packed
        // values differ.
        boolean equal = true;
        if (this == object) {
            return true;
        }

        if (!(object instanceof ColorStyle)) {
            return false;
        }

        long other = ((ColorStyle) object).value;
        if (!ColorOps.areEqual(this.value, other)) {
            equal = false;
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return HashUtil.concatThree("ColorStyle(value=", ColorDebug.describe(this.value), ")");
    }

    public ColorStyle(long value) {
        super();
        this.value = value;
        // 16L stands for an unspecified colour
        if (!(value != 16L) ) {
            ValueChecks.fail("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.");
        }

    }
}
