/*
 * Single shared modifier element whose equality is identity and whose hash is a fixed constant; g
 * only casts the node to l70.
 */
package unnamed;

public final class SingletonModifierElement extends zw0 {
    public static final SingletonModifierElement INSTANCE = new SingletonModifierElement();

    @Override
    public boolean equals(Object other) {
        return other == this;
    }

    @Override
    public void g(tw0 node) {
        l70 contentNode = (l70) node;
    }

    @Override
    public int hashCode() {
        return 1739042953;
    }
}
