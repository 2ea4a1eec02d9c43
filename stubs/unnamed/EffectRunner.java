/*
 * Stand-in for the default-argument bridge of kotlinx.coroutines' launch (BuildersKt.launch$default)
 * that R8 merged into this facade: starts the block in the scope through the real launch.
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
}
