/*
 * A continuation for a suspended emit on the service. On resume it stores the result, sets the top
 * bit of state, and calls emit again with itself.
 */
package unnamed;

public final class SuspendResult extends Continuation2 {
    public Object captured;
    public Object input;
    public int state;
    public final FlowStateCollector service;

    public SuspendResult(FlowStateCollector service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        state |= Integer.MIN_VALUE;
        return service.emit(null, this);
    }
}
