/*
 * Stand-in for a coroutine waiter of a Compose-internal latch: the suspended caller, and the count
 * of holders it still waits for; the waiter completes once the count reaches zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;

public final class Waiter {
    public final AtomicInteger counter = new AtomicInteger();
    public final Continuation continuation;

    public Waiter(Continuation continuation) {
        this.continuation = continuation;
    }

    // Resumes the suspended caller with the value
    public final void resume(Object value) {
        this.continuation.resumeWith(value);
    }
}
