/*
 * Stand-in for androidx.lifecycle's LifecycleCoroutineScopeImpl: the activity's lifecycleScope, a
 * coroutine scope (a supervisor job on the main dispatcher) that is cancelled when its lifecycle
 * ends. StartCoroutine kind 2 registers it with the lifecycle once it is installed.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class LoopState implements CoroutineScope {
    public final ScopeHolder lifecycle;
    public final CoroutineContext coroutineContext;

    public LoopState(ScopeHolder lifecycle, CoroutineContext coroutineContext) {
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        // A scope made for a lifecycle that already ended starts cancelled
        if (!lifecycle.isAtLeastInitialized()) {
            JobKt.cancel(coroutineContext, (CancellationException) null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    // ON_DESTROY: stops observing and cancels every coroutine launched in this scope
    public final void onDestroyed() {
        lifecycle.removeObserver(this);
        JobKt.cancel(coroutineContext, (CancellationException) null);
    }
}
