/*
 * Stand-in for building a Compose UI SemanticsNode over a layout node (SemanticsNode(layoutNode,
 * mergingEnabled)), reduced to the configuration that node shows: merged with its descendants
 * when merging is enabled, the layout's own otherwise.
 */
package unnamed;

public final class NodeFilter {
    private NodeFilter() {
    }

    public static NodeInfo filter(NodeFactory layout, boolean mergingEnabled) {
        return mergingEnabled ? layout.getInfo() : layout.unmergedInfo;
    }
}
