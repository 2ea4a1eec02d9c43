/*
 * Stand-in for the effect of Compose animation's animated colour (kind 19 of its suspend lambda
 * group): it follows the target state with snapshotFlow and animates the value to each new target
 * (at once here, see AnimatedValue) until the effect leaves the composition.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class EffectBlock implements Function2 {
    public final State target;
    public final AnimatedValue animation;
    public final byte kind;

    public EffectBlock(State target, AnimatedValue animation, Object unused, byte kind) {
        this.target = target;
        this.animation = animation;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        if (kind != 19) {
            throw new IllegalStateException("no effect of kind " + kind);
        }
        FlowCollector collector = (value, cont) -> {
            this.animation.animateTo(value);
            return Unit.INSTANCE;
        };
        return SnapshotStateKt.snapshotFlow(this.target::getValue).collect(collector, (Continuation) continuation);
    }
}
