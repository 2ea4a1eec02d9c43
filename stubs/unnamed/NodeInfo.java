/*
 * Stand-in for Compose UI's SemanticsConfiguration (androidx.compose.ui.semantics): the two flags
 * of a layout node's semantics that hit testing reads.
 */
package unnamed;

public final class NodeInfo {
    // isClearingSemantics: the node replaces its children's semantics, so they are not hit
    public boolean locked;
    // InvisibleToUser or transparent: the node is not shown to the user
    public boolean invisible;
}
