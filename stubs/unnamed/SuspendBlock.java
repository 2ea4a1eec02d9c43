/*
 * Stand-in for Compose material3's sheet coroutine bodies, merged into one suspend lambda group
 * picked by kind: kind 4 expands the captured sheet.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * invoke makes a fresh copy through create and runs it; invokeSuspend then expands the captured
 * object as a SheetController, whatever kind holds.
 */
public final class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte kind;
    public final Object captured;

    public SuspendBlock(Object captured, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuspendBlock(captured, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            default:
                ((SheetController) captured).expand();
                return Unit.INSTANCE;
        }
    }
}
