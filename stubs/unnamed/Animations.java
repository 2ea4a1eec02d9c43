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

    // Compose animation's specs and transitions that the overlay uses (tween, the default spring,
    // the pop, slide and size specs): views here draw no in-between frames, so they are only kept
    public static final EasingSpec defaults = new EasingSpec(0);
    public static final EasingSpec sizeSpec = new EasingSpec(0);
    public static final EnterTransitionSpec popIn = new EnterTransitionSpec("scaleIn", defaults);
    public static final EnterTransitionSpec popOut = new EnterTransitionSpec("scaleOut", defaults);
    public static final EnterTransitionSpec slideUp = new EnterTransitionSpec("slideInVertically", defaults);
    public static final EnterTransitionSpec slideDown = new EnterTransitionSpec("slideOutVertically", defaults);

    /** tween(durationMillis); mask: the arguments left at their defaults. */
    public static EasingSpec tween(int durationMillis, int mask) {
        return new EasingSpec(durationMillis);
    }
}
