/*
 * Formats one element for joinToString. Kind 0 writes a byte as two lower-case hex digits, as the
 * media packet logs show extension and payload bytes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ByteFormatter implements Function1 {
    public final byte kind;

    public ByteFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 is the only formatter of this group that the main version uses.
        return String.format("%02x", ((Number) value).intValue() & 0xFF);
    }
}
