/*
 * Frame that holds values for a Launcher.launch call across suspension. invokeSuspend stores the
 * result, sets the top bit of label, and calls launch again with this frame.
 */
package unnamed;

public final class ResumableFrame extends Continuation2 {
    public ScopeHandle L$0;
    public TargetHandle L$1;
    public StateHandle L$2;
    public long J$0;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Launcher.launch(null, null, null, 0, this);
    }

    public ResumableFrame(Continuation continuation) {
        super(continuation);
    }
}
