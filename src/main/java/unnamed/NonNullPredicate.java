/*
 * Null check over a value whose expected type is fixed by kind: a JSch HostKey for kind 0, a byte
 * array otherwise.
 */
package unnamed;

import com.jcraft.jsch.HostKey;

import java.util.Objects;
import java.util.function.Predicate;

public final class NonNullPredicate implements Predicate {
    public final byte kind;

    public NonNullPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException for a non-null value of the wrong type, even
                // though only nullness is tested.
                return Objects.nonNull((HostKey) value);
            default:
                return Objects.nonNull((byte[]) value);
        }
    }
}
