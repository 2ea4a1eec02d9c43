/*
 * Reads numbers out of a field list that ProtoFields.decodeList made: the value of the first
 * varint entry with the given field number, passing over entries of that number that hold bytes.
 */
package unnamed;

import java.util.ArrayList;

public final class ProtoVarints {
    private ProtoVarints() {
    }

    // null when no varint entry carries fieldNumber, so callers can tell a missing field from 0
    public static Long find(int fieldNumber, ArrayList fields) {
        for (Object field : fields) {
            KeyValue entry = (KeyValue) field;
            if (((Number) entry.key).intValue() == fieldNumber && entry.value instanceof Long) {
                return (Long) entry.value;
            }
        }
        return null;
    }
}
