/*
 * While attached, registers itself as the owner state's node and, if the state has a source, holds
 * a subscription from HostJson.observe.
 */
package unnamed;

public final class FlowCollectorBinding extends NodeBase {
    public final BindingState ownerState;
    public Subscription job;

    public FlowCollectorBinding(BindingState ownerState) {
        this.ownerState = ownerState;
    }

    @Override
    public final void attachToOwner() {
        BindingState state = this.ownerState;
        state.node = this;
        if (state.source != null) {
            this.job = HostJson.observe(this, new NodeCallback(this, state, (byte) 4));
        }
    }

    @Override
    public final void detachFromOwner() {
        BindingState state = this.ownerState;
        // Clears the node only if it is still this one, so a newer node's registration survives.
        if (state.node == this) {
            state.node = null;
        }
        Subscription subscription = this.job;
        if (subscription != null) {
            subscription.dispose();
        }
        this.job = null;
    }
}
