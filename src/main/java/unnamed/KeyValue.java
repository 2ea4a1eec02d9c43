/*
 * Kotlin's Pair as the code uses it: two values in public fields, key first. BinaryPlistCodec's
 * field lists and dictionary entries, and the field lists that ProtoFields decodes, are made of
 * these.
 */
package unnamed;

public final class KeyValue {
    public final Object key;
    public final Object value;

    public KeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
