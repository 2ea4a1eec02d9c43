/*
 * Holds a single color that the only constructor sets to ColorOps.UNSPECIFIED. Equality goes
 * through ColorEquality.equal on that color, and hashCode scales Long.hashCode of it by 961.
 */
package unnamed;

public final class RippleConfiguration {
    public final long color;

    public RippleConfiguration() {
        long unspecified = ColorOps.UNSPECIFIED;
        this.color = unspecified;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleConfiguration)) {
            return false;
        }
        long otherColor = ((RippleConfiguration) obj).color;
        int marker = ColorOps.companionMarker;
        if (!ColorEquality.equal(this.color, otherColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int marker = ColorOps.companionMarker;
        return Long.hashCode(this.color) * 961;
    }

    public final String toString() {
        // Focus and rippleAlpha always print as null because the class holds no such fields.
        return ShortcutFactory.concat3("RippleConfiguration(color=", ColorOps.toColorString(this.color), ", focus=null, rippleAlpha=null)");
    }
}
