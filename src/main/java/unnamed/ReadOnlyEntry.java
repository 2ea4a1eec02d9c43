/*
 * A map entry that can never be changed through setValue. In kind 0 it follows the Map.Entry
 * contract for equality, hashing and text, while other kinds keep Object's identity-based equals,
 * hashCode and toString. getValue is not final and the kind 0 methods call it, so a subclass can
 * supply the value they use.
 */
package unnamed;

import java.util.Map;

public class ReadOnlyEntry implements Map.Entry, ReadOnlyMarker {
    public final byte kind;
    public final Object key;
    public final Object value;

    public ReadOnlyEntry(Object key, Object value, byte kind) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        switch (kind) {
            case 0:
                {
                    Map.Entry entry;
                    if (o instanceof Map.Entry) {
                        entry = (Map.Entry) o;
                    } else {
                        entry = null;
                    }
                    // Anything that is not a Map.Entry, including null, is unequal; otherwise both
                    // key and value must match.
                    return entry != null && Equality.areEqual(entry.getKey(), key) && Equality.areEqual(entry.getValue(), getValue());
                }
            default:
                return super.equals(o);
        }
    }

    @Override
    public final Object getKey() {
        switch (kind) {
            case 0:
                return key;
            default:
                return key;
        }
    }

    @Override
    public Object getValue() {
        switch (kind) {
            case 0:
                return value;
            default:
                return value;
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                {
                    Object key = this.key;
                    int keyHash = key != null ? key.hashCode() : 0;
                    Object value = getValue();
                    // A null key or value hashes as 0; for example, key "a" with a null value
                    // hashes to "a".hashCode().
                    return keyHash ^ (value != null ? value.hashCode() : 0);
                }
            default:
                return super.hashCode();
        }
    }

    @Override
    public Object setValue(Object o) {
        switch (kind) {
            case 0:
                // Both branches throw, so setValue never succeeds.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                {
                    Object value = getValue();
                    // Prints as key=value, for example a=1.
                    return key + "=" + value;
                }
            default:
                return super.toString();
        }
    }
}
