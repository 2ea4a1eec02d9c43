/*
 * A field value that ProtoFields writes as length-delimited UTF-8 text (wire type 2).
 */
package unnamed;

public final class StringValue extends ProtoValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
