/*
 * Stand-in for Compose's MutableVector of modifier nodes, used as the pending stack of a chain walk:
 * nodes are added at the end and Nodes.pop takes the last one.
 */
package unnamed;

import java.util.Arrays;

public final class NodeList {
    public ModifierNode[] content;
    public int size;

    public NodeList(ModifierNode[] content) {
        this.content = content;
    }

    public final void add(ModifierNode node) {
        // grows by doubling, as MutableVector does
        if (size == content.length) {
            content = Arrays.copyOf(content, Math.max(size * 2, 16));
        }
        content[size++] = node;
    }
}
