/*
 * Registers a tag's StateProvider with a HostStore and ties that binding to a lifecycle. attach
 * may succeed only once while attached. An ON_DESTROY event clears the flag and removes the
 * observer, after which attach can be called again.
 */
package unnamed;

public final class LifecycleBinder implements LifecycleObserver, AutoCloseable {
    public final String tag;
    public final SavedHandleHolder host;
    public boolean attached;

    public LifecycleBinder(String tag, SavedHandleHolder host) {
        this.tag = tag;
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            owner.getLifecycle().removeObserver(this);
        }
    }

    public final void attach(HostStore hostStore, LifecycleRegistry lifecycle) {
        // The getClass calls act as null checks on both arguments before any state changes.
        hostStore.getClass();
        lifecycle.getClass();
        if (!this.attached) {
            this.attached = true;
            lifecycle.addObserver(this);
            SavedHandleHolder holder = this.host;
            StateProvider component = (StateProvider) holder.handle.provider;
            hostStore.register(this.tag, component);
            return;
        }
        // Reached only on a second attach while still attached, so the provider is never
        // registered twice.
        Checks.fail("Already attached to lifecycleOwner");
    }

    @Override
    public final void close() {
    }
}
