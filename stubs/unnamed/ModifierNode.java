/*
 * Stand-in for Compose UI's Modifier.Node (androidx.compose.ui.Modifier.Node): one node of a layout
 * node's modifier chain. kindSet holds the node kinds this node is (a bit each, 8 = semantics);
 * aggregateKindSet adds the kinds of every node after it in the chain, so a walk for one kind can
 * stop as soon as the bit is gone.
 */
package unnamed;

public class ModifierNode implements NodeDelegate {
    public int kindSet;
    public int aggregateKindSet;
    // the next node toward the tail of the chain, or null at the tail
    public ModifierNode next;
    // the next delegate of the same DelegatingNode, or null for the last one
    public ModifierNode nextDelegate;
    // the coordinator that places the node's layout node
    public LayoutOwner coordinator;
}
