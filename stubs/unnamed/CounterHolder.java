/*
 * Stand-in for the Compose-internal owner of a pending-work counter: the low bits count the
 * outstanding work and bits 27 to 30 tag the phase it belongs to, so a completion from another
 * phase leaves the count alone.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterHolder {
    public final AtomicInteger counter;

    public CounterHolder(AtomicInteger counter) {
        this.counter = counter;
    }
}
