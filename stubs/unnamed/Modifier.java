/*
 * Stand-in for Compose UI's Modifier (androidx.compose.ui.Modifier): an immutable chain of
 * elements. Here each element says what a person sees or does with the view it is set on
 * (padding, size, background, click, toggle, ...); ModifierElement.applyTo puts them on the view.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Modifier {
    /** Folds the elements of the chain from the outermost in. */
    Object foldIn(Function2 operation, Object initial);

    /** True when every element of the chain satisfies the predicate. */
    boolean all(StateObserver predicate);

    /** This chain followed by other. */
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new CombinedModifier(this, other);
    }
}
