/*
 * Holds a codec built at class load and tests range membership, answering false when the source or
 * its range is null.
 */
package unnamed;

public abstract class RangeChecker {
    public static final CodecHolder sharedCodec;

    static {
        CodecSpec codecSpec = new CodecSpec((byte) 18);
        sharedCodec = new CodecHolder(codecSpec, (byte) 0);
    }

    /**
     * For example, a null source returns false without calling range, and a non-null range
     * delegates to contains.
     */
    public static final boolean hasValueAt(RangeSource source, long value) {
        ValueRange range;
        if (source == null || (range = source.range()) == null) {
            return false;
        }
        return range.contains(value);
    }
}
