/*
 * Stand-in for Compose UI's list of modifier nodes waiting to be attached: add keeps a node for
 * the owner's next attach pass.
 */
package unnamed;

import java.util.ArrayList;

public final class Store {
    public final ArrayList<ModifierNode> nodes = new ArrayList<>();

    public final void add(ModifierNode node) {
        this.nodes.add(node);
    }
}
