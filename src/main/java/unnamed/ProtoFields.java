/*
 * Field lists in the protobuf wire format, as the media blob and the stream descriptors carry
 * them: each field is a varint tag (field number shifted left by three, wire type in the low
 * three bits) followed by its value. Decoded lists hold KeyValue(field number, value) entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

public abstract class ProtoFields {
    /**
     * Splits data into entries in their order, or returns null on malformed input. Varint values
     * become Long and every other value a copy of its bytes; empty input gives an empty list.
     */
    public static ArrayList decodeList(byte[] data) {
        ArrayList entries = new ArrayList();
        int[] position = new int[1];
        while (position[0] < data.length) {
            Long tag = readVarint(data, position);
            if (tag == null) {
                return null;
            }
            int fieldNumber = (int) (tag >>> 3);
            int start = position[0];
            int length;
            // Only wire types 0 (varint), 1 (8 bytes), 2 (length-delimited) and 5 (4 bytes) are
            // accepted; the group types 3 and 4 and anything else make the whole list unreadable.
            switch ((int) (tag & 7L)) {
                case 0: {
                    Long value = readVarint(data, position);
                    if (value == null) {
                        return null;
                    }
                    entries.add(new KeyValue(fieldNumber, value));
                    continue;
                }
                case 1:
                    length = 8;
                    break;
                case 2: {
                    Long declared = readVarint(data, position);
                    // A negative length (a ten-byte varint) is refused, as is one past the end
                    // below.
                    if (declared == null || declared < 0L || declared > data.length) {
                        return null;
                    }
                    start = position[0];
                    length = (int) (long) declared;
                    break;
                }
                case 5:
                    length = 4;
                    break;
                default:
                    return null;
            }
            if (length > data.length - start) {
                return null;
            }
            entries.add(new KeyValue(fieldNumber, Arrays.copyOfRange(data, start, start + length)));
            position[0] = start + length;
        }
        return entries;
    }

    /**
     * Writes KeyValue(field number, ProtoValue) entries in list order: varints as wire type 0,
     * strings (UTF-8) and nested lists as wire type 2.
     */
    public static byte[] encodeList(List fields) {
        ByteWriter out = new ByteWriter(128);
        for (Object field : fields) {
            KeyValue entry = (KeyValue) field;
            long fieldNumber = ((Number) entry.key).intValue();
            ProtoValue value = (ProtoValue) entry.value;
            byte[] bytes;
            if (value instanceof VarintValue) {
                writeVarint(out, fieldNumber << 3);
                writeVarint(out, ((VarintValue) value).value);
                continue;
            } else if (value instanceof StringValue) {
                bytes = ((StringValue) value).value.getBytes(Charsets.UTF_8);
            } else if (value instanceof ItemListState) {
                // The nested list is encoded first so that its length can go ahead of it.
                bytes = encodeList(((ItemListState) value).items);
            } else {
                throw new NoWhenBranchMatchedException();
            }
            writeVarint(out, fieldNumber << 3 | 2L);
            writeVarint(out, bytes.length);
            out.writeBytes(bytes, bytes.length);
        }
        return out.toByteArray();
    }

    // The bytes of the first entry numbered fieldNumber that holds bytes, or null.
    public static byte[] extractStream(int fieldNumber, ArrayList fields) {
        for (Object field : fields) {
            KeyValue entry = (KeyValue) field;
            if (((Number) entry.key).intValue() == fieldNumber && entry.value instanceof byte[]) {
                return (byte[]) entry.value;
            }
        }
        return null;
    }

    // Seven bits a byte, low group first, a set high bit meaning another byte follows: 0x96 0x01
    // is 150. Returns null when the data ends inside the varint or it runs past ten bytes.
    private static Long readVarint(byte[] data, int[] position) {
        long result = 0L;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position[0] >= data.length) {
                return null;
            }
            int b = data[position[0]++];
            result |= (long) (b & 127) << shift;
            if ((b & 128) == 0) {
                return result;
            }
        }
        return null;
    }

    // 300 becomes 0xAC 0x02. The shift is unsigned, so a negative value takes ten bytes.
    private static void writeVarint(ByteWriter out, long value) {
        while ((value & ~127L) != 0L) {
            out.writeByte((int) (value & 127L | 128L));
            value >>>= 7;
        }
        out.writeByte((int) value);
    }
}
