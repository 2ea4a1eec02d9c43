/*
 * Stand-in for androidx.lifecycle's Lifecycle of a ComponentActivity, reduced to what the
 * activity's lifecycleScope uses: the slot that holds that scope once it is made, and observers that
 * learn when the activity is destroyed (BaseActivity's doOnDestroy stands in for ON_DESTROY).
 */
package unnamed;

import java.util.ArrayList;

public final class ScopeHolder {
    // Lifecycle.internalScopeRef: the lifecycleScope, made once on first use
    public final ScopeRef scopeRef = new ScopeRef();
    public final ArrayList<LoopState> observers = new ArrayList<>();
    public boolean destroyed;

    public ScopeHolder(BaseActivity owner) {
        owner.doOnDestroy(this::onDestroy);
    }

    // currentState >= INITIALIZED: true until the owner is destroyed
    public final boolean isAtLeastInitialized() {
        return !destroyed;
    }

    public final void addObserver(LoopState observer) {
        // An observer added after the end is told at once, as LifecycleRegistry does
        if (destroyed) {
            observer.onDestroyed();
            return;
        }
        observers.add(observer);
    }

    public final void removeObserver(LoopState observer) {
        observers.remove(observer);
    }

    private void onDestroy() {
        destroyed = true;
        for (LoopState observer : new ArrayList<>(observers)) {
            observer.onDestroyed();
        }
    }
}
