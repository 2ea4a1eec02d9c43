/*
 * A graph node built from the given list that reports itself as "Edge" from toString.
 */
package unnamed;

import java.util.List;

public final class EdgeGraphNode extends GraphNode {
    @Override
    public final String toString() {
        return "Edge";
    }

    public EdgeGraphNode(List list) {
        super(list);
    }
}
