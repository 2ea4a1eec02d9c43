/*
 * Modifier element that carries a packed long and a PaintSpec and produces PaintNode instances.
 * create makes a node from both fields, and update copies them onto an existing node. Equality and
 * hashing use the same two fields, so the element can be compared with the previous one.
 */
package unnamed;

final class PaintElement extends ModifierNodeElement {
    public final long packedSize;
    public final PaintSpec painter;

    public PaintElement(long packedSize, PaintSpec painter) {
        this.packedSize = packedSize;
        this.painter = painter;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another PaintElement can be equal; packedSize is compared with ColorOps.colorEquals
        // and painter with Cache.areEqual.
        PaintElement paintElement = obj instanceof PaintElement ? (PaintElement) obj : null;
        if (paintElement != null) {
            int stableFlags = ColorTraits.stableFlags;
            return ColorOps.colorEquals(this.packedSize, paintElement.packedSize) && Cache.areEqual(this.painter, paintElement.painter);
        }
        return false;
    }

    @Override
    public final BaseNode create() {
        PaintNode painterNode = new PaintNode();
        painterNode.packedSize = this.packedSize;
        PaintSpec painter = this.painter;
        painterNode.painter = painter;
        // A new node starts with a fixed lastSize value in addition to the copied fields.
        painterNode.lastSize = 9205357640488583168L;
        return painterNode;
    }

    @Override
    public final void update(BaseNode baseNode) {
        PaintNode painterNode = (PaintNode) baseNode;
        painterNode.packedSize = this.packedSize;
        // The extra invalidation happens only when the painter actually changes; an equal painter
        // keeps the node's existing instance.
        if (!Cache.areEqual(painterNode.painter, this.painter)) {
            painterNode.painter = this.painter;
            Invalidator.invalidate(painterNode);
        }
        // Draw is invalidated on every update, even when only packedSize changed or nothing
        // changed.
        StateObject.invalidateDraw(painterNode);
    }

    @Override
    public final int hashCode() {
        int stableFlags = ColorTraits.stableFlags;
        // Combines the fields with multiplier 31 (961 is 31 squared); the fixed float term is the
        // same for every instance, so equal elements still hash equally.
        return (((Long.hashCode(this.packedSize) * 961) + Float.floatToIntBits(1.0f)) * 31) + this.painter.hashCode();
    }
}
