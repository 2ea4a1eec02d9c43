/*
 * Wraps a TunnelClient, given at construction, as a fixed parent context node.
 */
package unnamed;

public final class ContextHolder extends AlignmentLines implements ContextNode {
    public final TunnelClient parentContext;

    public ContextHolder(TunnelClient tunnelClient) {
        this.parentContext = tunnelClient;
    }
}
