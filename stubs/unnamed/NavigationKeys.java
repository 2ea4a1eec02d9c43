/*
 * Stand-in for Compose UI's ComposeUiNode setters and the alignments of the feedback form's column
 * (Start) and row (CenterVertically), under the names the form calls; NodeSetter does the work.
 */
package unnamed;

public final class NavigationKeys {
    public static final HorizontalAlignment columnAlignment = HorizontalAlignment.start;
    public static final HorizontalAlignment rowAlignment = HorizontalAlignment.centerVertically;

    public static final PropertySetter setMeasurePolicy = NodeSetter.setMeasurePolicy::invoke;
    public static final PropertySetter setLocals = NodeSetter.setLocals::invoke;
    public static final PropertySetter setKeyHash = NodeSetter.setCompoundHash::invoke;
    public static final PropertySetter setModifier = NodeSetter.setModifier::invoke;

    private NavigationKeys() {
    }
}
