/*
 * Stand-in for Compose animation-core's Animatable.animateTo. The views that render the Compose
 * stand-ins draw no in-between frames, so the animation ends at once: the value is set to the
 * target and the per-frame block runs once with it, then the call completes without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class Animations {
    private Animations() {
    }

    /**
     * spec (the AnimationSpec) and initialVelocity shape only the in-between frames, which are
     * not drawn here. The block may be null, as in Compose.
     */
    public static Object animateTo(Animatable animatable, float target, Object spec, Float initialVelocity, StateObserver<Animatable, Unit> block, Continuation continuation) {
        animatable.targetValue = target;
        animatable.value.setValue(target);
        if (block != null) {
            block.invoke(animatable);
        }
        return Unit.INSTANCE;
    }
}
