/*
 * Stand-in for Compose foundation's box measure policy (maybeCachedBoxMeasurePolicy): the node lays
 * its children over each other, placed by contentAlignment unless a child aligns itself.
 */
package unnamed;

public final class BoxPolicy implements CompositionValue {
    public final BoxAlignment alignment;
    public final boolean propagateMinConstraints;

    public BoxPolicy(BoxAlignment alignment, boolean propagateMinConstraints) {
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    @Override
    public final void applyTo(NodeLayout layout) {
        layout.box = true;
        layout.setGravity(alignment.gravity);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof BoxPolicy && ((BoxPolicy) other).alignment == alignment
                && ((BoxPolicy) other).propagateMinConstraints == propagateMinConstraints;
    }

    @Override
    public final int hashCode() {
        return alignment.hashCode() * 2 + (propagateMinConstraints ? 1 : 0);
    }
}
