/*
 * Holds the state of a suspended KeyCodes.await call. invokeSuspend stores the result, sets the
 * sign bit of flags to mark the resumed state, and calls KeyCodes.await again with this frame.
 */
package unnamed;

public final class ResultContinuation extends ContinuationImpl2 {
    public int flags;
    public ObjectRef buffer;
    public ValueRef source;
    public ByteStream stream;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return KeyCodes.await(null, 0L, this);
    }

    public ResultContinuation(Continuation completion) {
        super(completion);
    }
}
