/*
 * Creates a PrefetchTraversalNode carrying the prefetch state and, on update, reassigns that state
 * to the existing node. Equality and hashing both use only prefetchState, so elements wrapping
 * equal states compare equal.
 */
package unnamed;

/**
 * Element that installs a {@link PrefetchTraversalNode} holding the prefetch state.
 */
final class TraversablePrefetchStateElement extends ModifierNodeElement {
    public final PrefetchStateHolder prefetchState;

    public TraversablePrefetchStateElement(PrefetchStateHolder prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TraversablePrefetchStateElement)) {
            return false;
        }
        TraversablePrefetchStateElement that = (TraversablePrefetchStateElement) other;
        if (!Equality.areEqual(prefetchState, that.prefetchState)) {
            return false;
        }
        return true;
    }

    @Override
    public final NodeBase create() {
        PrefetchTraversalNode node = new PrefetchTraversalNode();
        node.prefetchState = prefetchState;
        return node;
    }

    /**
     * Only the node's field is replaced; nothing else on the node is called.
     */
    @Override
    public final void update(NodeBase node) {
        ((PrefetchTraversalNode) node).prefetchState = prefetchState;
    }

    @Override
    public final int hashCode() {
        return prefetchState.hashCode();
    }

    @Override
    public final String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")";
    }
}
