/*
 * Stand-in for Compose UI's HitTestResult (androidx.compose.ui.node.HitTestResult): the modifier
 * nodes that a hit test found under a position, outermost first, so the last is the deepest.
 */
package unnamed;

import java.util.ArrayList;

public final class Dimension {
    public final ArrayList<ModifierNode> hits = new ArrayList<>();

    public final void hit(ModifierNode node) {
        this.hits.add(node);
    }
}
