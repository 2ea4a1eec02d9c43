/*
 * Stand-in for Compose UI's zIndex modifier element (the lifted row draws over its neighbours):
 * drawing order is a drawing effect, which the view tree leaves out, so the element adds nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class HighlightRequest implements Modifier {
    @Override
    public final Object foldIn(Function2 operation, Object initial) {
        return initial;
    }

    @Override
    public final boolean all(StateObserver predicate) {
        return true;
    }
}
