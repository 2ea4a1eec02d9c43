/*
 * Stand-in for Compose foundation's FillElement (Modifier.fillMaxSize/fillMaxWidth/fillMaxHeight):
 * the node takes the given fraction of the space its parent offers on each filled axis.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FillModifier implements Modifier {
    public final ModifierElement element;

    public FillModifier(float widthFraction, float heightFraction) {
        this.element = new ModifierElement(ModifierElement.FILL, widthFraction, heightFraction, 0f, 0f, null, null, true);
    }

    @Override
    public final Object foldIn(Function2 operation, Object initial) {
        return operation.invoke(initial, element);
    }

    @Override
    public final boolean all(StateObserver predicate) {
        return (Boolean) predicate.invoke(element);
    }
}
