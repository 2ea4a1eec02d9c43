/*
 * Stand-in for androidx.lifecycle's internal AtomicReference wrapper (Lifecycle.internalScopeRef):
 * the slot whose compare-and-set installs a lifecycle's coroutine scope exactly once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ScopeRef {
    public final AtomicReference value = new AtomicReference();
}
