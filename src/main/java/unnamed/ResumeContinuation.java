/*
 * Holds the saved state of a resumable call: q stores the result, sets label's sign bit and
 * re-enters zr.k with this object.
 */
package unnamed;

public final class ResumeContinuation extends ls {
    public q12 owner;
    public lf1 pending;
    public Object result;
    public int label;

    @Override
    public final Object q(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return zr.k(null, 0L, this);
    }

    public ResumeContinuation(ks completion) {
        super(completion);
    }
}
