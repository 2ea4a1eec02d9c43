/*
 * Always carries the global default hover icon with overrideDescendants false. create builds a
 * HoverIconNode with that icon and a null second argument. update installs the icon on an existing
 * node only when the node's icon differs.
 */
package unnamed;

/**
 * Element that sets the default hover icon on a {@link HoverIconNode};
 * descendants are not overridden.
 */
public final class PointerHoverIconElement extends ModifierNodeElement {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PointerHoverIconElement) {
            HoverIcon icon = UiDefaults.defaultHoverIcon;
            if (icon.equals(icon)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final NodeBase create() {
        return new HoverIconNode(UiDefaults.defaultHoverIcon, null);
    }

    @Override
    public final void update(NodeBase base) {
        HoverIconNodeBase node = (HoverIconNode) base;
        HoverIcon icon = UiDefaults.defaultHoverIcon;
        if (!Equality.areEqual(node.icon, icon)) {
            node.icon = icon;
            // refreshIcon runs only for nodes whose own overrideDescendants flag is set.
            if (node.overrideDescendants) {
                node.refreshIcon();
            }
        }
    }

    @Override
    public final int hashCode() {
        // 1237 is Boolean.hashCode(false), matching the overrideDescendants=false shown in
        // toString.
        return UiDefaults.defaultHoverIcon.hashCode() * 31 + 1237;
    }

    @Override
    public final String toString() {
        return "PointerHoverIconModifierElement(icon=" + UiDefaults.defaultHoverIcon + ", overrideDescendants=false)";
    }
}
