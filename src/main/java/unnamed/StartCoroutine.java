/*
 * Coroutine bodies merged into one class, chosen by kind, with captured holding the one object the
 * body needs. Kind 2 is lifecycleScope's registration: launched once on the main dispatcher when a
 * lifecycle's scope (a LoopState) is installed, it has the scope observe its lifecycle, or cancels it
 * when the lifecycle has already ended.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.JobKt;

public final class StartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object captured;
    public final byte kind;

    public StartCoroutine(Object captured, Continuation continuation, byte kind) {
        super(2, continuation);
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StartCoroutine(this.captured, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 2: {
                ResultKt.throwOnFailure(result);
                LoopState scope = (LoopState) this.captured;
                if (scope.lifecycle.isAtLeastInitialized()) {
                    scope.lifecycle.addObserver(scope);
                } else {
                    JobKt.cancel(scope.coroutineContext, (CancellationException) null);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("StartCoroutine kind " + this.kind);
        }
    }
}
