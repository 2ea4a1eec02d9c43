/*
 * Stand-in for Compose foundation's BringIntoViewRequestPriorityQueue entry (Request): the bounds
 * a child wants shown and the suspended caller to resume once they are visible.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ScrollRequest {
    // The suspended bringIntoView call; resume hands it its result
    public static final class Waiter {
        public final Continuation continuation;

        public Waiter(Continuation continuation) {
            this.continuation = continuation;
        }

        public final void resume(Object value) {
            continuation.resumeWith(value);
        }
    }

    public final BoundsSource boundsSource;
    public final Waiter continuation;

    public ScrollRequest(BoundsSource boundsSource, Continuation continuation) {
        this.boundsSource = boundsSource;
        this.continuation = new Waiter(continuation);
    }
}
