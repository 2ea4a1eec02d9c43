/*
 * Base type for objects that receive an Event through onEvent.
 */
package unnamed;

public abstract class EventHandler {
    public abstract void onEvent(Event event);
}
