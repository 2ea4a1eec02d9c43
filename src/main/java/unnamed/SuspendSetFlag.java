/*
 * Three-argument continuation lambda that sets the FlagHolder's value to true, whatever collector
 * and cause it is given.
 */
package unnamed;

public final class SuspendSetFlag extends ContinuationLambda implements TriFunction {
    public final FlagHolder state;

    public SuspendSetFlag(FlagHolder flagHolder, Continuation continuation) {
        super(3, continuation);
        this.state = flagHolder;
    }

    @Override
    public final Object invoke(Object collectorValue, Object causeValue, Object completionValue) {
        Collector collector = (Collector) collectorValue;
        Throwable cause = (Throwable) causeValue;
        Continuation completion = (Continuation) completionValue;
        // A fresh instance bound to the given completion is created and run at once. The collector
        // and cause are ignored, and Unit is returned without suspending.
        SuspendSetFlag setFlag = new SuspendSetFlag(this.state, completion);
        Unit unit = Unit.INSTANCE;
        setFlag.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the flag is touched, so the flag is set only on
        // success.
        ResultUtils.throwOnFailure(result);
        this.state.value = true;
        return Unit.INSTANCE;
    }
}
