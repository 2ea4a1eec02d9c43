/*
 * Resumes a StateMachine. It stores the resumed value, sets the sign bit of label while keeping
 * its other bits, and calls the owner's run again with null and itself.
 */
package unnamed;

public final class ContinuationImpl extends ContinuationImpl2 {
    public final StateMachine owner;
    public int label;
    public Object result;
    public Object value;
    public StateMachine machine;

    public ContinuationImpl(StateMachine stateMachine, Continuation completion) {
        super(completion);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
