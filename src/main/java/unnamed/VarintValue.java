/*
 * A field value that ProtoFields writes as a varint (wire type 0).
 */
package unnamed;

public final class VarintValue extends ProtoValue {
    public final long value;

    public VarintValue(long value) {
        this.value = value;
    }
}
