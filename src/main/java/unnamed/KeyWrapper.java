/*
 * Wraps a WrappedKey so that it is both a Wrapper and a KeyHolder, with equality and hashing
 * delegated entirely to that key.
 */
package unnamed;

public final class KeyWrapper implements Wrapper, KeyHolder {
    public final WrappedKey wrapped;

    public KeyWrapper(WrappedKey wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final Key getKey() {
        return this.wrapped;
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both a Wrapper and a KeyHolder counts as equal when its key equals
        // ours, so hashCode must stay tied to the same key.
        if ((other instanceof Wrapper) && (other instanceof KeyHolder)) {
            Key otherKey = ((KeyHolder) other).getKey();
            return this.wrapped.equals(otherKey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
