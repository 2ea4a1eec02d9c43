/*
 * Stand-in for the disposable effect of a pointer-tracking modifier (kind 14 of its lambda group):
 * when the interaction source changes or the element leaves the composition, an interaction still
 * under way is ended and the tracked state cleared.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class TargetRegistration implements StateObserver {
    public final MutableState outsideState;
    public final PressInteractions target;
    public final byte kind;

    public TargetRegistration(MutableState outsideState, PressInteractions target, byte kind) {
        this.outsideState = outsideState;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        return (DisposableEffectResult) () -> {
            if (this.outsideState.getValue() != null) {
                this.target.release();
                this.outsideState.setValue(null);
            }
        };
    }
}
