/*
 * Stand-in for the coroutine body that collects a flow to its end, merged into a suspend lambda
 * group picked by kind (kind 0 only here).
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects the captured Flow to its end as a coroutine. create copies the flow and kind into a
 * fresh instance, and invokeSuspend returns the suspended marker or Unit. kind is only carried and
 * is never read.
 */
public final class Collector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Object captured;
    private int label;

    public Collector(Object captured, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((Collector) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new Collector(captured, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Collects the flow, suspending until it completes
                label = 1;
                Object outcome = FlowKt.collect((Flow) captured, this);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return outcome;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
