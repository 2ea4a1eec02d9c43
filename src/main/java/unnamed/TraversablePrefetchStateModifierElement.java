/*
 * Carries one io0 prefetch state into an l62 node. f creates a node holding the state, and g
 * writes it into an existing node, so an update replaces the node's state in place. Equality
 * compares states with ji0.g, and the hash is the state's own hash.
 */
package unnamed;

final class TraversablePrefetchStateModifierElement extends zw0 {
    public final io0 prefetchState;

    public TraversablePrefetchStateModifierElement(io0 prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TraversablePrefetchStateModifierElement that)) return false;
        if (!ji0.g(this.prefetchState, that.prefetchState)) return false;
        return true;
    }

    @Override
    public tw0 f() {
        l62 node = new l62();
        node.s = this.prefetchState;
        return node;
    }

    @Override
    public void g(tw0 node) {
        l62 traversablePrefetchStateNode = (l62) node;
        traversablePrefetchStateNode.s = this.prefetchState;
    }

    @Override
    public int hashCode() {
        return this.prefetchState.hashCode();
    }

    @Override
    public String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")";
    }
}
