/*
 * Coroutine bodies chosen by kind. Kind 10 runs a suspending block, given as a StateObserver that
 * takes the continuation (a Kotlin suspend function with no arguments), once in the coroutine it
 * is launched in, as SessionTask 20 does for a block it launches in a scope.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ObserverLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateObserver observer;
    public final byte kind;
    // 0 before the block started, 1 once it was called and may have suspended
    public int label;

    public ObserverLambda(StateObserver observer, Continuation completion, byte kind) {
        super(2, completion);
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ObserverLambda(observer, completion, kind);
    }

    // Called with the coroutine's scope and completion: a fresh copy runs the body
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ObserverLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        switch (kind) {
            case 10: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (label == 0) {
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    // The block gets this coroutine as its continuation and resumes it when it
                    // finishes after a suspension.
                    if (observer.invoke(this) == suspended) {
                        return suspended;
                    }
                } else if (label == 1) {
                    ResultKt.throwOnFailure(result);
                } else {
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("no observer lambda of kind " + kind);
        }
    }
}
