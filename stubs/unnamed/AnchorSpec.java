/*
 * Stand-in for Compose foundation's SelectionHandleInfo: the handle, its packed position, its anchor
 * side and whether it is visible, as set on the semantics of a text handle.
 */
package unnamed;

public final class AnchorSpec {
    public final AnchorSource handle;
    public final long position;
    public final AnchorAlignment anchor;
    public final boolean visible;

    public AnchorSpec(AnchorSource handle, long position, AnchorAlignment anchor, boolean visible) {
        this.handle = handle;
        this.position = position;
        this.anchor = anchor;
        this.visible = visible;
    }
}
