/*
 * Runs a suspending lambda bound to a ScopeHolder. invoke makes a fresh copy through create, which
 * carries delta and the holder, and runs it at once. The body passes the previous result to
 * AppUtils.throwIfFailed, then calls d on the holder's DeltaTarget with its k value, delta and 1.
 */
package unnamed;

public final class DispatchSuspendLambda extends BaseCoroutine implements AnimationSpec {
    public final long delta;
    public Object scope;

    public DispatchSuspendLambda(long delta, Continuation completion) {
        super(2, completion);
        this.delta = delta;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ScopeHolder scopeHolder = (ScopeHolder) p1;
        Continuation completion = (Continuation) p2;
        return ((DispatchSuspendLambda) create(completion, scopeHolder)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        // A new instance per call keeps each scope separate, because the scope field is mutable.
        DispatchSuspendLambda lambda = new DispatchSuspendLambda(delta, completion);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwIfFailed(result);
        ScopeHolder scopeHolder = (ScopeHolder) scope;
        DeltaTarget deltaTarget = scopeHolder.a;
        deltaTarget.d(deltaTarget.k, delta, 1);
        return Unit.a;
    }

}
