/*
 * The coroutine body that stops the home list's scroll under way before the list is pinned to its
 * top again (kind 2), started in the screen's scope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ScaffoldScrollTask implements Function2<Object, Continuation<? super Unit>, Object> {
    public final GridState state;
    public final byte kind;

    public ScaffoldScrollTask(GridState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super Unit> continuation) {
        this.state.stopScroll();
        return Unit.INSTANCE;
    }
}
