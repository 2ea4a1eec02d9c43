/*
 * Stand-in for a Compose foundation suspend animation block: animates an Animatable to a target
 * with a spec built from the given value, calling the block on each frame. The Continuation is
 * the caller's coroutine; the result is that of Animatable.animateTo.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NetworkInfoProvider {
    Object animateValue(Animatable animatable, Float target, Float specValue, StateObserver<Animatable, Unit> callback, Continuation continuation);
}
