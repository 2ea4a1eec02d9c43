/*
 * Awaiter that resumes its continuation with a failure result when given a throwable. cancel drops
 * both the continuation and the StateObserver, so a failure arriving afterwards resumes nothing.
 */
package unnamed;

import androidx.compose.runtime.internal.AwaiterQueue;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ResultSubscriber extends AwaiterQueue.Awaiter {
    public Continuation consumer;
    public StateObserver scope;

    @Override
    public final void resumeWithException(Throwable throwable) {
        Continuation consumer = this.consumer;
        if (consumer != null) {
            consumer.resumeWith(ResultKt.createFailure(throwable));
        }
    }

    @Override
    public final void cancel() {
        this.scope = null;
        this.consumer = null;
    }
}
