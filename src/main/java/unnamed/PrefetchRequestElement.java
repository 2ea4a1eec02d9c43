/*
 * Creates a RequestHolderNode holding a PrefetchRequestSpec and pushes a new spec into an existing
 * node, refreshing the node only when the spec differs.
 */
package unnamed;

final class PrefetchRequestElement extends ModifierNodeElement {
    public final PrefetchRequestSpec request;

    public PrefetchRequestElement(PrefetchRequestSpec request) {
        this.request = request;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PrefetchRequestElement)) {
            return false;
        }
        // Equality depends only on the wrapped request.
        return Equality.areEqual(((PrefetchRequestElement) other).request, request);
    }

    @Override
    public final NodeBase create() {
        RequestHolderNode node = new RequestHolderNode();
        node.request = request;
        return node;
    }

    @Override
    public final void update(NodeBase base) {
        RequestHolderNode node = (RequestHolderNode) base;
        PrefetchRequestSpec current = node.request;
        PrefetchRequestSpec request = this.request;
        // only refresh the node when the request actually changed
        if (!Equality.areEqual(request, current)) {
            node.request = request;
            node.refresh();
        }
    }

    @Override
    public final int hashCode() {
        // Hashes request.state rather than the whole request.
        return request.state.hashCode();
    }
}
