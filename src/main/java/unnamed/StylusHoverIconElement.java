/*
 * Modifier element that pairs the fixed hover icon y92.x with a touch-bounds expansion. f builds a
 * q02 node from both, and g updates an existing node in place. equals, hashCode and toString
 * depend only on the expansion, since every instance uses the same icon.
 */
package unnamed;

public final class StylusHoverIconElement extends dz0 {
    public final zy touchBoundsExpansion;

    public StylusHoverIconElement(zy touchBoundsExpansion) {
        this.touchBoundsExpansion = touchBoundsExpansion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StylusHoverIconElement)) {
            return false;
        }
        StylusHoverIconElement stylusHoverIconElement = (StylusHoverIconElement) other;
        d8 icon = y92.x;
        return icon.equals(icon) && gk0.n(this.touchBoundsExpansion, stylusHoverIconElement.touchBoundsExpansion);
    }

    @Override
    public final xy0 f() {
        zy expansion = this.touchBoundsExpansion;
        d8 icon = y92.x;
        return new q02(icon, expansion);
    }

    @Override
    public final void g(xy0 node) {
        mf0 hoverNode = (q02) node;
        d8 icon = y92.x;
        // The icon is reassigned only when it differs, and S0 runs only if the node's u flag is
        // set; the expansion is always overwritten.
        if (!gk0.n(hoverNode.t, icon)) {
            hoverNode.t = icon;
            if (hoverNode.u) {
                hoverNode.S0();
            }
        }
        hoverNode.s = this.touchBoundsExpansion;
    }

    @Override
    public final int hashCode() {
        // Depends only on whether the expansion is null, so every element with a non-null
        // expansion shares one hash.
        return (((1022 * 31) + 1237) * 31) + (this.touchBoundsExpansion == null ? 0 : 905970895);
    }

    @Override
    public final String toString() {
        return "StylusHoverIconModifierElement(icon=" + y92.x + ", overrideDescendants=false, touchBoundsExpansion=" + this.touchBoundsExpansion + ")";
    }
}
