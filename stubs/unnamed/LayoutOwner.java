/*
 * Stand-in for Compose UI's NodeCoordinator (androidx.compose.ui.node.NodeCoordinator): places a
 * layout node within its parent and runs hit tests on it. Offsets and sizes are two floats packed
 * in a long (x or width in bits 63 to 32, y or height in bits 31 to 0), as Compose packs them.
 */
package unnamed;

public final class LayoutOwner {
    public static final ValueType VALUE_TYPE = new ValueType();
    // The semantics hit-test source (NodeCoordinator.SemanticsSource). Its hit-test methods do not
    // switch on kind; kind 8 only keeps it off the kinds that mean something else.
    public static final DiagnosticLogger PROPERTY = new PlatformBridge((byte) 8);

    public final NodeFactory layout;
    // top-left corner in the parent's coordinates
    public long position;
    public long size;

    public LayoutOwner(NodeFactory layout) {
        this.layout = layout;
    }

    // A position in the parent's coordinates, in this node's own
    public final long mapPosition(long parentPosition) {
        float x = Float.intBitsToFloat((int) (parentPosition >> 32)) - Float.intBitsToFloat((int) (this.position >> 32));
        float y = Float.intBitsToFloat((int) parentPosition) - Float.intBitsToFloat((int) this.position);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Hit test at a position in this node's coordinates. Inside the bounds, every node of the
     * source's kind that takes hits is added to result, then the children are tested topmost
     * first while the source lets the search go on. Outside, only children are tested, and only
     * when a node of the kind takes hits on children beyond the bounds.
     */
    public final void set(DiagnosticLogger source, long position, Dimension result, int pointerType, boolean isInLayer) {
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) position);
        boolean inBounds = x >= 0.0F && y >= 0.0F
                && x < Float.intBitsToFloat((int) (this.size >> 32)) && y < Float.intBitsToFloat((int) this.size);
        int kind = source.getDepth();
        boolean intercepts = false;
        for (ModifierNode node = (ModifierNode) this.layout.nodes.head; node != null; node = node.next) {
            if ((node.kindSet & kind) != 0) {
                intercepts |= source.isSupported(node);
                if (inBounds && source.isVisible(node)) {
                    result.hit(node);
                }
            }
        }
        if ((!inBounds && !intercepts) || !source.isNotLocked(this.layout)) {
            return;
        }
        // the last child is drawn on top, so it is tested first
        for (int i = this.layout.children.size() - 1; i >= 0; i--) {
            NodeFactory child = this.layout.children.get(i);
            int before = result.hits.size();
            source.applyModifier(child, position, result, pointerType, isInLayer);
            if (result.hits.size() > before && !source.accept(result, child)) {
                break;
            }
        }
    }
}
