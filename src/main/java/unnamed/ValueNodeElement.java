/*
 * Describes a ValueNode by its alignment: create builds the node with that alignment, and update
 * only reassigns it on an existing node.
 */
package unnamed;

final class ValueNodeElement extends ModifierNodeElement {
    public final BiasAlignment source;

    public ValueNodeElement(BiasAlignment source) {
        this.source = source;
    }

    @Override
    public ModifierNode create() {
        ValueNode node = new ValueNode();
        node.alignment = source;
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((ValueNode) node).alignment = source;
    }

    @Override
    public int hashCode() {
        // Hash and equality depend only on source, so elements with equal alignments compare equal
        // and hash alike.
        return (source.hashCode() * 31) + 1237;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        ValueNodeElement element = other instanceof ValueNodeElement ? (ValueNodeElement) other : null;
        return element != null && source.equals(element.source);
    }
}
