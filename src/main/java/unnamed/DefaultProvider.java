/*
 * Exposes one shared ProviderImpl built with 0, plus a factory that makes a fresh one on each
 * call.
 */
package unnamed;

public abstract class DefaultProvider {
    public static final ProviderImpl EMPTY = new ProviderImpl(0);

    public static final ProviderImpl createEmpty() {
        return new ProviderImpl();
    }
}
