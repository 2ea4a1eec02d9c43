/*
 * Stand-in for Compose UI's CombinedModifier: two modifier chains, outer first.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Folds the outer chain before the inner one, and all checks outer first, so inner is skipped once
 * outer fails.
 */
public final class CombinedModifier implements Modifier {
    public final Modifier outer;
    public final Modifier inner;

    public CombinedModifier(Modifier outer, Modifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public final Object foldIn(Function2 operation, Object initial) {
        return inner.foldIn(operation, outer.foldIn(operation, initial));
    }

    @Override
    public final boolean all(StateObserver predicate) {
        return outer.all(predicate) && inner.all(predicate);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof CombinedModifier && outer.equals(((CombinedModifier) other).outer)
                && inner.equals(((CombinedModifier) other).inner);
    }

    @Override
    public final int hashCode() {
        return outer.hashCode() + 31 * inner.hashCode();
    }
}
