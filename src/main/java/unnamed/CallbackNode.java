/*
 * Applies the transform callback to the given modifier node and returns that same node.
 */
package unnamed;

public final class CallbackNode extends BaseNode {

    public ActionFunction transform;

    @Override
    public final ModifierNode transformNode(ModifierNode modifierNode) {
        transform.apply(modifierNode);
        return modifierNode;


    }


}
