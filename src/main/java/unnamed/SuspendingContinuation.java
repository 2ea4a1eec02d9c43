/*
 * Holds the state of one suspended call into its owner. On resume it stores the result, sets the
 * top bit of label while keeping the lower bits, and calls doSuspend again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendingOwner owner;

    public SuspendingContinuation(SuspendingOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object doResume(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.doSuspend(this);
    }
}
