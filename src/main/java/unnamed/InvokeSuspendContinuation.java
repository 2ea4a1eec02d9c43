/*
 * Stores the resumed value, marks label, re-enters SuspendRunner.run with this frame, and
 * returns its result.
 */
package unnamed;

public final class InvokeSuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public InvokeSuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return SuspendRunner.run(null, null, this);
    }
}
