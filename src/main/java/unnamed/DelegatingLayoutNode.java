/*
 * Wraps an optional SnapshotNode and forwards binding, flushing, status, duration and completion
 * checks to it, with Scopes.ROOT taking its place when no delegate was given. The node keeps its
 * own scope, built at construction from the given function and the delegate's scope, and its own
 * cancelled flag. cancel reaches the delegate only when delegatesCancellation is set. Start and
 * stop are not supported on this node.
 */
package unnamed;

public final class DelegatingLayoutNode extends SnapshotNode {
    public final SnapshotNode delegate;
    public final boolean inheritScope;
    public final boolean delegatesCancellation;
    public UnaryFunction scope;
    public final long parent;

    public DelegatingLayoutNode(SnapshotNode delegate, UnaryFunction function, boolean inheritScope,
            boolean delegatesCancellation) {
        super(0L, SnapshotIds.EMPTY);
        SnapshotLock lock = Scopes.LOCK;
        this.delegate = delegate;
        this.inheritScope = inheritScope;
        this.delegatesCancellation = delegatesCancellation;
        UnaryFunction parentScope;
        // With no delegate, or a delegate without a scope, the root's readObserver becomes the
        // parent scope.
        if (delegate == null || (parentScope = delegate.getScope()) == null) {
            parentScope = Scopes.ROOT.readObserver;
        }
        this.scope = Scopes.resolve(function, parentScope, inheritScope);
        // Records Launcher.currentId() at construction time.
        this.parent = Launcher.currentId();
    }

    public final SnapshotNode getDelegate() {
        SnapshotNode snapshotNode = this.delegate;
        return snapshotNode == null ? Scopes.ROOT : snapshotNode;
    }

    @Override
    public final void bind(TrackedState state) {
        getDelegate().bind(state);
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
        // Only a real delegate is cancelled; the root fallback is never cancelled from here.
        if (this.delegatesCancellation) {
            SnapshotNode snapshotNode = this.delegate;
            if (snapshotNode != null) {
                snapshotNode.cancel();
            }
        }
    }

    @Override
    public final void flush() {
        getDelegate().flush();
    }

    @Override
    public final UnaryFunction getParent() {
        return null;
    }

    @Override
    public final SnapshotIds getStatus() {
        return getDelegate().getStatus();
    }

    @Override
    public final UnaryFunction getScope() {
        return this.scope;
    }

    @Override
    public final long getDuration() {
        return getDelegate().getDuration();
    }

    @Override
    public final void onStart() {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final void onStop() {
        Errors.unsupported();
        throw null;
    }

    @Override
    public final boolean isDone() {
        return getDelegate().isDone();
    }

    @Override
    public final SnapshotNode withScope(UnaryFunction function) {
        // The new function is always combined with this node's scope; inheritScope decides whether
        // the delegate gets that result, or gets a null scope and is wrapped with the result
        // instead.
        UnaryFunction scope = Scopes.resolve(function, this.scope, true);
        if (!this.inheritScope) {
            return Scopes.wrap(getDelegate().withScope((UnaryFunction) null), scope, true);
        }
        return getDelegate().withScope(scope);
    }
}
