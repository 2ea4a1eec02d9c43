/*
 * Stand-in for Compose UI's requireLayoutNode(): the layout node that a modifier node is attached
 * to, reached through the node's coordinator.
 */
package unnamed;

public final class Layouts {
    private Layouts() {
    }

    public static NodeFactory layoutOf(ModifierNode node) {
        return node.coordinator.layout;
    }
}
