/*
 * Single objects of a binary property list (Apple's bplist00 format). parseObject reads one
 * object, and what it refers to, out of the object table; the writers give the markers, strings
 * and integers that BinaryPlistCodec lays out in a table of its own. A marker byte holds the type
 * in its high four bits and a count (15: a length integer follows) in its low four; all numbers
 * are big-endian.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

public abstract class BinaryPlistObjects {
    // Containers nested deeper than this are refused, so a chain of references cannot run the
    // stack out before the object budget does.
    public static final int MAX_DEPTH = 64;

    // width bytes at offset, high byte first; widths under 8 give an unsigned value.
    public static long readLong(byte[] data, int offset, int width) {
        long value = 0L;
        for (int i = 0; i < width; ++i) {
            value = value << 8 | data[offset + i] & 255;
        }
        return value;
    }

    /**
     * Parses object index at nesting depth depth. Every object read, a shared one each time it is
     * reached, spends one from objectBudget, and its payload bytes (the integer, the string or data
     * bytes, the references) from sizeBudget; running either below zero, a reference or offset
     * out of range, a read past limit or an unknown marker throws IllegalArgumentException.
     * Integers, UIDs and the 16-byte integer's low half come back as Long, reals and dates as
     * Double, data as byte[], arrays and sets as ArrayList and dictionaries as LinkedHashMap.
     */
    public static Serializable parseObject(long objectCount, Ref.IntRef objectBudget, byte[] data, int refSize, long offsetTable, int offsetSize, int limit, Ref.LongRef sizeBudget, long index, int depth) {
        if (--objectBudget.element < 0 || depth > MAX_DEPTH) {
            throw new IllegalArgumentException("bplist nests too deep or holds too many objects");
        }
        if (index < 0L || index >= objectCount) {
            throw new IllegalArgumentException("bplist reference " + index + " out of range");
        }
        long offset = readLong(data, (int) (offsetTable + index * offsetSize), offsetSize);
        if (offset < 8L || offset >= limit) {
            throw new IllegalArgumentException("bplist offset " + offset + " out of range");
        }
        int position = (int) offset + 1;
        int marker = data[position - 1] & 255;
        int type = marker >> 4;
        int count = marker & 15;
        // Data, strings and collections with 15 or more elements give the count as an integer
        // object right after the marker.
        if (count == 15 && type >= 4 && type != 8) {
            require(position, 1, limit);
            int intMarker = data[position] & 255;
            int width = 1 << (intMarker & 15);
            if (intMarker >> 4 != 1 || width > 8) {
                throw new IllegalArgumentException("bplist count is not an integer");
            }
            require(position + 1, width, limit);
            long declared = readLong(data, position + 1, width);
            if (declared < 0L || declared > limit) {
                throw new IllegalArgumentException("bplist count " + declared + " out of range");
            }
            count = (int) declared;
            position += 1 + width;
        }
        switch (type) {
            case 0:
                // null, false, true, or fill (read as null)
                if (count == 8 || count == 9) {
                    return count == 9;
                }
                if (count == 0 || count == 15) {
                    return null;
                }
                break;
            case 1: {
                // 1, 2, 4 or 8 bytes; a 16-byte integer keeps its low eight
                if (count > 4) {
                    break;
                }
                int width = 1 << count;
                spend(sizeBudget, width);
                require(position, width, limit);
                return readLong(data, position + width - Math.min(width, 8), Math.min(width, 8));
            }
            case 2:
            case 3: {
                // A real of 4 or 8 bytes; a date (0x33) is an 8-byte real of seconds since 2001.
                if (count != 2 && count != 3 || type == 3 && count != 3) {
                    break;
                }
                int width = 1 << count;
                spend(sizeBudget, width);
                require(position, width, limit);
                long bits = readLong(data, position, width);
                return width == 4 ? (double) Float.intBitsToFloat((int) bits) : Double.longBitsToDouble(bits);
            }
            case 4:
            case 5:
            case 6: {
                // Data, ASCII text, or UTF-16 text of count two-byte units
                long length = type == 6 ? (long) count << 1 : count;
                spend(sizeBudget, length);
                require(position, length, limit);
                if (type == 4) {
                    byte[] bytes = new byte[count];
                    System.arraycopy(data, position, bytes, 0, count);
                    return bytes;
                }
                return new String(data, position, (int) length, type == 5 ? Charsets.US_ASCII : Charsets.UTF_16BE);
            }
            case 8:
                // A UID of count + 1 bytes
                spend(sizeBudget, count + 1);
                require(position, count + 1, limit);
                return readLong(data, position, Math.min(count + 1, 8));
            case 10:
            case 12:
            case 13: {
                // An array or set holds count references; a dictionary count key references,
                // then count value references in the same order.
                long references = type == 13 ? (long) count << 1 : count;
                spend(sizeBudget, references * refSize);
                require(position, references * refSize, limit);
                long[] refs = new long[(int) references];
                for (int i = 0; i < refs.length; ++i) {
                    refs[i] = readLong(data, position + i * refSize, refSize);
                }
                if (type != 13) {
                    ArrayList items = new ArrayList(count);
                    for (long ref : refs) {
                        items.add(parseObject(objectCount, objectBudget, data, refSize, offsetTable, offsetSize, limit, sizeBudget, ref, depth + 1));
                    }
                    return items;
                }
                LinkedHashMap map = new LinkedHashMap();
                for (int i = 0; i < count; ++i) {
                    Serializable key = parseObject(objectCount, objectBudget, data, refSize, offsetTable, offsetSize, limit, sizeBudget, refs[i], depth + 1);
                    map.put(key, parseObject(objectCount, objectBudget, data, refSize, offsetTable, offsetSize, limit, sizeBudget, refs[count + i], depth + 1));
                }
                return map;
            }
        }
        throw new IllegalArgumentException("bplist marker " + marker + " not understood");
    }

    // Fails when length bytes from position would pass limit.
    private static void require(int position, long length, int limit) {
        if (length > limit - position) {
            throw new IllegalArgumentException("bplist object runs past the object table");
        }
    }

    private static void spend(Ref.LongRef sizeBudget, long amount) {
        sizeBudget.element -= amount;
        if (sizeBudget.element < 0L) {
            throw new IllegalArgumentException("bplist expands past its size budget");
        }
    }

    // The marker for type with count elements; from 15 on the count follows as an integer object.
    public static void writeMarker(ByteWriter out, int type, int count) {
        if (count < 15) {
            out.writeByte(type << 4 | count);
        } else {
            out.writeByte(type << 4 | 15);
            byte[] length = encodeLong(count);
            out.writeBytes(length, length.length);
        }
    }

    // ASCII text as type 5 with one byte a character, any other as type 6 in UTF-16BE.
    public static byte[] encodeString(String text) {
        boolean ascii = true;
        for (int i = 0; i < text.length(); ++i) {
            ascii &= text.charAt(i) < 128;
        }
        byte[] bytes = text.getBytes(ascii ? Charsets.US_ASCII : Charsets.UTF_16BE);
        ByteWriter out = new ByteWriter(bytes.length + 10);
        writeMarker(out, ascii ? 5 : 6, text.length());
        out.writeBytes(bytes, bytes.length);
        return out.toByteArray();
    }

    public static byte[] encodeInt(int value) {
        return encodeLong(value);
    }

    // The narrowest of 1, 2 or 4 unsigned bytes that holds value; 8 signed bytes for the rest,
    // negative values included, as readers take the shorter widths as unsigned.
    public static byte[] encodeLong(long value) {
        ByteWriter out = new ByteWriter(9);
        if (value >= 0L && value < 256L) {
            out.writeByte(16);
            out.writeByte((int) value);
        } else if (value >= 0L && value < 65536L) {
            out.writeByte(17);
            out.writeShort((int) value);
        } else if (value >= 0L && value <= 4294967295L) {
            out.writeByte(18);
            out.writeInt((int) value);
        } else {
            out.writeByte(19);
            out.writeLong(value);
        }
        return out.toByteArray();
    }
}
