/*
 * Serves as the continuation that resumes the owner's suspending method d. Each resume stores the
 * incoming result, sets the sign bit of label while keeping its lower bits, and calls owner.d
 * again with this continuation.
 */
package unnamed;

public final class CoroutineResumeImpl extends Continuation2 {
    public Measurable continuation;
    public BaseCoroutine receiver;
    public Object result;
    public int label;
    public final SuspendFlow owner;

    public CoroutineResumeImpl(SuspendFlow suspendFlow, Continuation2 continuationImpl) {
        super(continuationImpl);
        this.owner = suspendFlow;
    }

    @Override
    public final Object invokeSuspend(Object invokeSuspend) {
        this.result = invokeSuspend;
        this.label |= Integer.MIN_VALUE;

        return this.owner.d(null, null, this);
    }

}
