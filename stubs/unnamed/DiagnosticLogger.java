/*
 * Stand-in for Compose UI's NodeCoordinator.HitTestSource (androidx.compose.ui.node): what one kind
 * of hit test (pointer input or semantics) collects, and how it steps from a layout node to its
 * children. LayoutOwner.set runs the test with it.
 */
package unnamed;

public interface DiagnosticLogger {
    // the node kind bit of the modifier nodes this test collects (8: semantics)
    int getDepth();

    // whether a node of that kind takes the hit (a semantics node hidden from the user does not)
    boolean isVisible(ModifierNode node);

    // whether the node takes hits on children that lie outside its layout's bounds
    boolean isSupported(ModifierNode node);

    // whether the children of a layout node are tested at all
    boolean isNotLocked(NodeFactory parent);

    // whether, once child took a hit, the siblings below it are still tested
    boolean accept(Dimension result, NodeFactory child);

    // tests one child layout node at a position in its parent's coordinates
    void applyModifier(NodeFactory child, long position, Dimension result, int pointerType, boolean isInLayer);
}
