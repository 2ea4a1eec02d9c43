/*
 * Stand-in for the default-argument bridge of kotlinx.coroutines' launch (BuildersKt.launch$default)
 * and of animation-core's spring spec, which R8 merged into this facade, and runBlocking as Kotlin
 * calls it: starts or runs the block through the real kotlinx.coroutines.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class EffectRunner {
    private EffectRunner() {
    }

    // Mask bit 1 means no context was given: the scope's own context alone is used. The start mode
    // is always the default one, starting the block at once.
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    // Compose animation-core's spring spec for floats (the spring$default bridge). The views here
    // draw no in-between frames, so whatever its damping and stiffness the change is immediate.
    public static EasingSpec floatSpec(float dampingRatio, float stiffness, int mask) {
        return new EasingSpec(0);
    }

    // kotlinx.coroutines' runBlocking as Kotlin calls it: runs the block on the context's
    // dispatcher and waits for its result. Kotlin has no checked exceptions, so an interruption
    // of the waiting thread is rethrown unchanged without being declared.
    public static Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            throw EffectRunner.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
