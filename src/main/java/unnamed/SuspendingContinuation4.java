/*
 * Resumption frame for a suspending call on zj1.j0: it keeps the owner and the last result, and
 * re-enters j0 when resumed.
 */
package unnamed;

public final class SuspendingContinuation4 extends Continuation2 {
    public long savedLong;
    public Object result;
    public int label;
    public final zj1 owner;

    public SuspendingContinuation4(zj1 owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.j0(0L, 0L, this);
    }
}
