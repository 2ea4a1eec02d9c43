/*
 * Stand-in for Compose UI's LayoutNode (androidx.compose.ui.node.LayoutNode), the part that hit
 * testing and the modifier-chain walks read: its chain of modifier nodes (whose owner is the
 * outer coordinator), its children in drawing order, and its semantics.
 */
package unnamed;

import java.util.ArrayList;

public final class NodeFactory {
    public final NodeLinks nodes;
    public final ArrayList<NodeFactory> children = new ArrayList<>();
    // the semantics merged with the descendants that merge into it (collapsedSemantics), if any
    public NodeInfo info;
    // this node's own semantics, before merging
    public NodeInfo unmergedInfo;

    public NodeFactory(NodeLinks nodes) {
        this.nodes = nodes;
    }

    public final NodeInfo getInfo() {
        return this.info;
    }
}
