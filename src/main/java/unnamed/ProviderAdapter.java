/*
 * Adapts a PendingValue to a FrameListener. invoke polls the source, turns an EmptyValue into null
 * and casts the result: to NodeElement when kind is 0, and to SubtreeInvalidationInfo for any
 * other kind.
 */
package unnamed;

public final class ProviderAdapter implements FrameListener {
    public final byte kind;
    public final PendingValue source;

    public ProviderAdapter(PendingValue source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case (byte) 0: {
                Object value = this.source.poll();
                Object object = value instanceof EmptyValue ? null : value;
                NodeElement nodeElement = (NodeElement) object;
                return nodeElement;
            }
            default: {
                Object value = this.source.poll();
                Object object = value instanceof EmptyValue ? null : value;
                SubtreeInvalidationInfo subtreeInvalidationInfo = (SubtreeInvalidationInfo) object;
                return subtreeInvalidationInfo;
            }
        }
    }
}
