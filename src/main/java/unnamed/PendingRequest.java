/*
 * Plain mutable record that bundles a request's state, value, callback scope, flow and job with
 * its disposed, active and attached flags.
 */
package unnamed;

public final class PendingRequest {
    public MutableState stateFlow;
    public Object value;
    public BiCallback scope;
    public ValueFlow flow;
    public boolean isDisposed;
    public boolean isActive;
    public boolean isAttached;
    public CancellableJob job;
}
