/*
 * Coroutine bodies merged into one class, chosen by kind, with first and second holding what the
 * body needs. Kind 26 runs in the session activity's lifecycleScope for as long as the activity
 * lives: the root's insets listener (ViewportUpdater) reads the "cover the cutout" setting only
 * when insets arrive, so each change of that setting asks the root for its insets again and the
 * picture moves at once.
 */
package unnamed;

import android.widget.FrameLayout;

import app.jallatia.session.SessionActivity;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object first;
    public final Object second;
    public final byte kind;
    // The state machine's resume point: 0 before the first suspension
    public int label;

    public SetupCoroutine(Object first, Object second, Continuation continuation, byte kind) {
        super(2, continuation);
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetupCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetupCoroutine(this.first, this.second, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 26: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (this.label == 0) {
                    ResultKt.throwOnFailure(result);
                    SessionActivity activity = (SessionActivity) this.first;
                    FrameLayout root = (FrameLayout) this.second;
                    MutableState coverCutout = KeyCodes.appOf(activity).getSettings().coverCutout;
                    this.label = 1;
                    // snapshotFlow emits the current value first and then every change; the
                    // collection only ends when the scope is cancelled with the activity
                    Object collected = SnapshotStateKt.snapshotFlow(coverCutout::getValue).collect((value, continuation) -> {
                        ViewInsets.applyInsets(root);
                        return Unit.INSTANCE;
                    }, this);
                    if (collected == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("SetupCoroutine kind " + this.kind);
        }
    }
}
