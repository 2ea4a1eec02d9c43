/*
 * Forwards an event to its listener only while the registry's current entry is this holder, so a
 * replaced holder stops receiving events without being removed.
 */
package unnamed;

public final class ListenerHolder {
    public final Registry registry;
    public final Listener listener;

    public ListenerHolder(
            Registry registry,
            Listener listener
    ) {
        this.registry = registry;
        this.listener = listener;
    }

    public final void dispatchIfCurrent(StateEvent event, StateEvent prevEvent) {
        if (Checks.areEqual(registry.current.get(), this)) {
            listener.onEvent(event, prevEvent);
        }
    }
}
