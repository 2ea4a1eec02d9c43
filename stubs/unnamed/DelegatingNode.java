/*
 * Stand-in for Compose UI's DelegatingNode (androidx.compose.ui.node.DelegatingNode): a modifier
 * node that hands its kinds to delegate nodes, linked from delegate through nextDelegate.
 */
package unnamed;

public class DelegatingNode extends ModifierNode {
    // the first delegate, or null
    public ModifierNode delegate;
}
