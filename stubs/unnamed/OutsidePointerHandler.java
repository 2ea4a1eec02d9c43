/*
 * Stand-in for the pointer handler of a pointer-tracking modifier: it keeps the coroutine scope,
 * the tracked interaction state, the interaction source and the latest key. No pointer events
 * reach it here (PointerInputs), so running it ends at once.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class OutsidePointerHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final MutableState outsideState;
    public final PressInteractions target;
    public final State currentKey;

    public OutsidePointerHandler(CoroutineScope scope, MutableState outsideState, PressInteractions target, State currentKey) {
        this.scope = scope;
        this.outsideState = outsideState;
        this.target = target;
        this.currentKey = currentKey;
    }

    @Override
    public final Object invoke(Object pointerScope, Object continuation) {
        return Unit.INSTANCE;
    }
}
