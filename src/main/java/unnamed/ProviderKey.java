/*
 * Keys a ProviderNode by its provider. Two keys are equal only when they hold the very same
 * provider instance, and the hash follows that provider. createDefault builds a new node from the
 * provider, and consume writes the provider into an existing node.
 */
package unnamed;

final class ProviderKey extends DefaultNodeBase {

    public final FrameListener provider;

    public ProviderKey(FrameListener provider) {
        this.provider = provider;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProviderKey)) {
            return false;
        }
        FrameListener otherProvider = ((ProviderKey) other).provider;
        return provider == otherProvider;
    }

    @Override
    public final BaseNode createDefault() {
        return new ProviderNode(provider);
    }

    @Override
    public final void consume(BaseNode node) {
        ((ProviderNode) node).provider = provider;
    }

    @Override
    public final int hashCode() {
        return provider.hashCode();
    }
}
