/*
 * Continuation frame for SuspendRunner.run that keeps the resume label, the last result and the
 * locals saved across suspensions.
 */
package unnamed;

public final class CoroutineState2 extends ContinuationImpl {
    public Object result;
    public int label;
    public ItemList savedList;
    public Pointer savedSpec;
    public Object savedValue1;
    public Object savedValue2;
    public Object savedValue3;
    public Object savedValue4;
    public Object savedValue5;
    public Object savedValue6;
    public float savedFloat;
    public Object savedValue7;
    public Object savedValue8;
    public boolean isFirst;
    public Object savedValue9;
    public FlowSource savedFlow;

    public CoroutineState2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the frame as resumed; run gets only this frame, with every
        // other argument null.
        this.label |= Integer.MIN_VALUE;
        return SuspendRunner.run(null, null, null, null, null, null, null, this);
    }
}
