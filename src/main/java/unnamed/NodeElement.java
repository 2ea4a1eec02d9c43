/*
 * Describes a modifier node that carries an anchor and a content lambda. create builds a fresh
 * AnchorContentNode from these two values, and update copies the same two values into a reused
 * node. Equality and hashing use only the anchor and the key, so elements that differ only in
 * content compare equal.
 */
package unnamed;

final class NodeElement extends ModifierNodeElement {
    public final NodeAnchor anchor;
    public final ComposeLambda content;
    public final Object key;

    public NodeElement(NodeAnchor anchor, ComposeLambda content, Object key) {
        this.anchor = anchor;
        this.content = content;
        this.key = key;
    }

    @Override // unnamed.ModifierNodeElement
    public final ModifierNode create() {
        AnchorContentNode node = new AnchorContentNode();
        node.anchor = this.anchor;
        node.content = this.content;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && NodeElement.class == other.getClass()) {
            NodeElement nodeElement = (NodeElement) other;
            // The anchor is compared by identity, while the key is compared with equals.
            return this.anchor == nodeElement.anchor && this.key.equals(nodeElement.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1237 is the hash code of a false boolean
        return this.key.hashCode() + (((this.anchor.hashCode() * 31) + 1237) * 31);
    }

    @Override // unnamed.ModifierNodeElement
    public final void update(ModifierNode modifierNode) {
        AnchorContentNode node = (AnchorContentNode) modifierNode;
        node.anchor = this.anchor;
        node.content = this.content;
    }
}
