/*
 * Renders one decoded field, a KeyValue(field number, Long or byte[]), for a log line: a varint
 * as "4=1920", any other value as its field number and byte count, "3=[12 bytes]". Only kind 1
 * (BinaryPlistCodec.formatDescriptor) exists.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ItemFormatter implements Function1 {
    public final byte kind;

    public ItemFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        KeyValue entry = (KeyValue) obj;
        if (entry.value instanceof byte[]) {
            return entry.key + "=[" + ((byte[]) entry.value).length + " bytes]";
        }
        return entry.key + "=" + entry.value;
    }
}
