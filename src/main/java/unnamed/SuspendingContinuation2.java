/*
 * Records a resumed result, sets the sign bit of label, passes itself to kt.l and reports the
 * coroutine as suspended.
 */
package unnamed;

public final class SuspendingContinuation2 extends Continuation2 {
    public SuspendingContinuation2(nr completion) {
        super(completion);
    }

    public Object result;
    public int label;
    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        kt.l(this);
        return CoroutineMarker.COROUTINE_SUSPENDED;
    }
}
