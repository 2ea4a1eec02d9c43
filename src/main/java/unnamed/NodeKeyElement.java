/*
 * A context element that acts as its own key unless variant is 0, in which case it reports the
 * shared modifierKey. plus, get and minusKey hand off to CoroutineBase with this element. fold
 * applies the operation to the initial value and this element, and it behaves the same for every
 * variant.
 */
package unnamed;

public final class NodeKeyElement implements ContextElement, ContextKey {
    public final byte variant;

    public static final EmptyMarker modifierKey = new EmptyMarker((byte) 26);
    /**
     * The shared instance uses variant 1, so its getKey returns the instance itself.
     */
    public static final NodeKeyElement instance = new NodeKeyElement((byte) 1);

    public NodeKeyElement(byte variant) {
        this.variant = variant;
    }

    /**
     * All variant-0 elements therefore report the same key object.
     */
    public final ContextKey getKey() {
        switch (this.variant) {
            case 0:
                return modifierKey;
            default:
                return this;
        }
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        switch (this.variant) {
            case 0:
                return CoroutineBase.plus(this, context);
            default:
                return CoroutineBase.plus(this, context);
        }
    }

    @Override
    public final ContextElement get(ContextKey key) {
        switch (this.variant) {
            case 0:
                return CoroutineBase.get(this, key);
            default:
                return CoroutineBase.get(this, key);
        }
    }

    @Override
    public final Object fold(ComposeLambda operation, Object initial) {
        switch (this.variant) {
            case 0:
                return operation.invoke(initial, this);
            default:
                return operation.invoke(initial, this);
        }
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        switch (this.variant) {
            case 0:
                return CoroutineBase.minusKey(this, key);
            default:
                return CoroutineBase.minusKey(this, key);
        }
    }
}
