/*
 * Supplies a default ContentScope node and a consume step that only casts to ScopedNode.
 */
package unnamed;

public abstract class DefaultNodeBase implements NodeProvider {
    public ModifierNode createDefault() {
        return new ContentScope(0, null, 15);
    }

    public void consume(ModifierNode modifierNode) {
        ScopedNode scopedNode = (ScopedNode) modifierNode;
    }
}
