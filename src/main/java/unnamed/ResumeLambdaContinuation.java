/*
 * Saved state for a call on owner: q stores the result, sets label's sign bit and calls owner.n
 * again with this object to continue.
 */
package unnamed;

public final class ResumeLambdaContinuation extends ls {
    public Object result;
    public int label;
    public final q12 owner;

    public ResumeLambdaContinuation(q12 owner, ls completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.n(0L, null, this);
    }
}
