/*
 * Stand-in for Compose UI's MeasurePolicy (androidx.compose.ui.layout.MeasurePolicy) as a layout
 * node view takes it: a policy turns the node into a column, a row or a box and sets how it places
 * its children.
 */
package unnamed;

public interface CompositionValue {
    void applyTo(NodeLayout layout);
}
