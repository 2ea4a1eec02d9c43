/*
 * Adapts a ComposeLambda to the Merger interface: apply hands the reduce scope and the value
 * unchanged to the reducer and returns its result.
 */
package unnamed;

public final class PairedTransformer implements Merger {
    public final ComposeLambda reducer;
    public final StateObserver scope;

    public PairedTransformer(ComposeLambda composeLambda, StateObserver stateObserver) {
        this.reducer = composeLambda;
        this.scope = stateObserver;
    }

    @Override
    public final Object apply(ReduceScope reduceScope, Object obj) {
        return this.reducer.invoke(reduceScope, obj);
    }
}
