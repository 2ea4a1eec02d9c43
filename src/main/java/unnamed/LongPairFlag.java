/*
 * Immutable holder for two long values and a boolean flag, with no behavior beyond its
 * constructor.
 */
package unnamed;

public final class LongPairFlag {
    public final long first;
    public final long second;
    public final boolean enabled;

    public LongPairFlag(long first, long second, boolean enabled) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }
}
