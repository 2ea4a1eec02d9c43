/*
 * Holds a key and value tied to a SlotHost, plus a mutable permit count and a pending Waiter; it
 * has no logic of its own.
 */
package unnamed;

public final class Slot {
    public final SlotHost host;
    public final Object key;
    public Waiter pending;
    public int permits;
    public final Object value;

    public Slot(SlotHost host, int permits, Object key, Object value) {
        this.host = host;
        this.key = key;
        this.value = value;
        this.permits = permits;
    }
}
