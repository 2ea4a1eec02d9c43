/*
 * Wraps a FrameListener so it can serve as an identifiable holder of a node reference. The id is
 * read from the node's a() value, cast to Duration. Equality compares only the wrapped node with
 * the other object's node reference, using Cache.g, so two keys with equal nodes are equal even if
 * their ids differ.
 */
package unnamed;

public final class NodeReferenceKey implements Identifiable, NodeReferenceHolder {
    public final FrameListener node;

    public NodeReferenceKey(FrameListener frameListener) {
        this.node = frameListener;
    }

    @Override
    public final long getId() {
        Duration duration = (Duration) this.node.a();

        return duration.a;
    }

    @Override
    public final NodeRef getNodeRef() {
        FrameListener frameListener = this.node;

        return frameListener;
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is not both Identifiable and a NodeReferenceHolder is unequal, even if
        // it wraps the same node.
        if (!(other instanceof Identifiable) || !(other instanceof NodeReferenceHolder)) {
            return false;
        }

        NodeReferenceHolder nodeReferenceHolder = (NodeReferenceHolder) other;
        NodeRef nodeRef = nodeReferenceHolder.getNodeRef();

        FrameListener frameListener2 = this.node;

        return Cache.g(frameListener2, nodeRef);
    }

    @Override
    public final int hashCode() {
        // The hash is taken from the node alone, matching the node-only comparison in equals.
        int hashCode = this.node.hashCode();

        return hashCode;
    }

}
