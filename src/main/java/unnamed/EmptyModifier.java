/*
 * Identity element for modifier chains: folding returns the initial value, all() holds vacuously,
 * and then() returns the other modifier unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final Object foldIn(Function2 function2, Object obj) {
        return obj;
    }

    @Override
    public final boolean all(StateObserver stateObserver) {
        return true;
    }

    @Override
    public final Modifier then(Modifier other) {
        return other;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
