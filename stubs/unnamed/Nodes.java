/*
 * Stand-in for Compose UI's chain-walk helper (androidx.compose.ui.node.DelegatableNodeKt.pop): takes
 * the last node off a pending stack.
 */
package unnamed;

public final class Nodes {
    private Nodes() {
    }

    // The last node added, removed from the stack; null when the stack is null or empty
    public static ModifierNode pop(NodeList stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        ModifierNode node = stack.content[--stack.size];
        stack.content[stack.size] = null;
        return node;
    }
}
