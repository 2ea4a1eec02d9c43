/*
 * Stand-in for Compose UI's DelegatableNode (androidx.compose.ui.node.DelegatableNode): a modifier
 * node, or a node another one delegates to. Every ModifierNode is one.
 */
package unnamed;

public interface NodeDelegate {
}
