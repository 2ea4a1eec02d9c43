/*
 * Stand-in for Compose UI's NodeChain (androidx.compose.ui.node.NodeChain): a layout node's modifier
 * nodes from head to tail, and the outer coordinator that places the layout node.
 */
package unnamed;

public final class NodeLinks {
    public ModifierNode head;
    // The last node; its aggregateKindSet covers the whole chain
    public ModifierNode tail;
    // the outer coordinator (LayoutOwner) of the layout node
    public Object owner;
}
