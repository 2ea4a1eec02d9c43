/*
 * Stand-in for Compose material3's bottom sheet coroutine bodies, merged into a suspend lambda
 * group picked by kind: kind 5 moves the sheet to its partially expanded position.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SheetAnimation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte kind;
    public final SheetController sheet;

    public SheetAnimation(SheetController sheet, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SheetAnimation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SheetAnimation(sheet, continuation, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            default:
                // The caller has asked the sheet's veto already; the dialog shows the new position
                sheet.currentValue.setValue(SheetPosition.PartiallyExpanded);
                return Unit.INSTANCE;
        }
    }
}
