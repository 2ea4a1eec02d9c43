/*
 * Stand-in for Compose UI's SemanticsNode: the layout node it describes (null once detached).
 */
package unnamed;

public final class SlotInfo {
    public final NodeFactory node;

    public SlotInfo(NodeFactory node) {
        this.node = node;
    }
}
