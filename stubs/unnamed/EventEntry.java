/*
 * Stand-in for the per-key entry of a Compose UI event owner: whether the event handed to it was
 * consumed by its handler.
 */
package unnamed;

public final class EventEntry {
    public final EventOwner owner;
    public boolean consumed;

    public EventEntry(EventOwner owner) {
        this.owner = owner;
    }
}
