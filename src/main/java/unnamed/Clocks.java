/*
 * The wall clock that the media session stamps its packets, reports and watchdog with.
 */
package unnamed;

public final class Clocks {
    private Clocks() {
    }

    // Milliseconds since the epoch; differences between two readings are the elapsed time.
    public static long nowMillis() {
        return System.currentTimeMillis();
    }
}
