/*
 * Bundles a replaceable root with a fixed navigator and session as a ScopeOwner whose validity is
 * checked live, on each call, through the navigator node's attachment.
 */
package unnamed;

/**
 * Holds a root, a navigator and a session; it stays valid while the
 * navigator's node is attached.
 */
public final class NavigableStateHolder implements ScopeOwner {
    public RootElement root;
    public final NavigatorNode navigator;
    public final SessionState session;

    public NavigableStateHolder(RootElement root, NavigatorNode navigator, SessionState session) {
        this.root = root;
        this.navigator = navigator;
        this.session = session;
    }

    @Override
    public final boolean isValid() {
        return navigator.node().isAttached();
    }
}
