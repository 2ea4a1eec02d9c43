/*
 * Stand-in for Compose foundation's BringIntoViewResponder node: it passes a child's bring-into-view
 * request up to the scroll container it sits in.
 */
package unnamed;

public final class ViewRequestNode {
    public final ScrollableNode scrollNode;

    public ViewRequestNode(ScrollableNode scrollNode) {
        this.scrollNode = scrollNode;
    }

    // The child's bounds in the container, or null when the child has none to show; the layer
    // coordinator is where the child sits, and its bounds already are in container space here
    public static Bounds computeBounds(ViewRequestNode node, LayerCoordinator coordinator, BoundsSource source) {
        return source.run();
    }
}
