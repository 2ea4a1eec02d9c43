/*
 * Holds one ElementValue for a modifier node: create builds a NodeImpl carrying it, and update
 * pushes the current value into an existing NodeImpl. Equality and hashCode depend only on value.
 */
package unnamed;

final class NodeElement2 extends ModifierNodeElement {
    public final ElementValue value;

    @Override
    public final boolean equals(Object other) {
        return other instanceof NodeElement2 && Equality.areEqual(((NodeElement2) other).value, this.value) && AudioConstants.DEFAULT_KEY.equals(AudioConstants.DEFAULT_KEY);
    }

    @Override
    public final ModifierNode create() {
        return new NodeImpl(this.value);
    }

    @Override
    public final void update(ModifierNode node) {
        ((NodeImpl) node).value = this.value;
    }

    @Override
    public final int hashCode() {
        return (-1082130432 * 31 - 1082130432 + this.value.hashCode() * 31) * 31;
    }

    public NodeElement2(ElementValue value) {
        this.value = value;
    }
}
