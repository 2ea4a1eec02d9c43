/*
 * Value wrapper whose equality and hash come only from the key string, so two instances with equal
 * strings act as the same map key.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpaqueKey) {
                OpaqueKey otherKey = (OpaqueKey) other;
                // key must be non-null, because equals and hashCode call methods on it directly.
                if (key.equals(otherKey.key)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return ShortcutFactory.concat("OpaqueKey(key=", key, ")");
    }
}
