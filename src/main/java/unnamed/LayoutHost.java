/*
 * Ties a layout owner to a LayoutBridge built on this host and a new ObserverSet.
 */
package unnamed;

public final class LayoutHost {
    public final LayoutOwner host;
    public final LayoutBridge bridge;
    public final ObserverSet observers;

    public LayoutHost(LayoutOwner node) {
        this.host = node;
        this.bridge = new LayoutBridge(this);
        this.observers = new ObserverSet();
    }

}
