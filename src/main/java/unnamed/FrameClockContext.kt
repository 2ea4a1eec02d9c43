/*
 * Provides a frame clock coroutine context element in three variants chosen by the constructor.
 * Kind 0 posts Choreographer frame callbacks and joins an OpcodeHandler's shared callback when
 * both use the same choreographer. Kind 1 registers a Request with a StateFilter against a
 * Launcher. Kind 2 waits on a BaseState latch, then delegates to another FrameClockContext. Each
 * wait that is left pending registers a cancellation handler, and all variants share the
 * ContextKeys.frameClock key, so adding one to a context replaces any other.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class FrameClockContext : CoroutineContext.Element {

    val kind: Byte
    val source: Any
    val state: Any

    constructor(choreographer: Choreographer, handler: OpcodeHandler) {
        kind = 0
        source = choreographer
        state = handler
    }

    constructor(dispatcher: Launcher) {
        kind = 1
        source = dispatcher
        state = StateFilter()
    }

    // Waits for the latch to open before asking the other clock for a frame
    constructor(other: FrameClockContext) {
        kind = 2
        source = other
        state = BaseState()
    }

    override val key: CoroutineContext.Key<*>
        get() = ContextKeys.frameClock

    suspend fun awaitFrame(
        block: (Long) -> Any?
    ): Any? {

        when (kind.toInt()) {

            0 -> {
                val handler = state as OpcodeHandler

                return suspendCancellableCoroutine<Any?> { cancellable ->

                    val callback = PendingFrameCallback(cancellable, this, block)

                    // Share the dispatcher's frame callback when it runs on the same choreographer
                    if (handler.choreographer == source as Choreographer) {
                        // The check and the add happen under one lock, so concurrent callers post
                        // the shared callback at most once while scheduled stays true.
                        synchronized(handler.lock) {
                            handler.pending.add(callback)
                            if (!handler.scheduled) {
                                handler.scheduled = true
                                handler.choreographer.postFrameCallback(handler.callback)
                            }
                        }
                        cancellable.invokeOnCancellation(
                            ApplyLambda(handler, callback, 2)
                        )
                    } else {
                        (source as Choreographer).postFrameCallback(callback)
                        cancellable.invokeOnCancellation(
                            ApplyLambda(this, callback, 3)
                        )
                    }
                }
            }

            1 -> {
                return suspendCancellableCoroutine<Any?> { cancellable ->

                    val filter = state as StateFilter

                    val frame = Request()
                    frame.cont = cancellable
                    frame.block = block

                    // The returned registration is what the cancellation handler below receives.
                    val registration = filter.register(frame, source as Launcher)

                    cancellable.invokeOnCancellation(
                        ButtonHandler(registration, 1)
                    )
                }
            }

            else -> {
                val latch = state as BaseState
                // Fast path: an already open latch skips suspension entirely.
                val ready = synchronized(latch.lock) {
                    latch.ready
                }
                if (!ready) {
                    suspendCancellableCoroutine<Unit> { cancellable ->
                        val open = synchronized(latch.lock) {
                            // Rechecking under the lock closes the gap after the fast-path read.
                            // If the latch opened in between, the waiter is resumed at once
                            // instead of being queued.
                            if (!latch.ready) {
                                latch.waiters.add(cancellable)
                            }
                            latch.ready
                        }
                        if (open) {
                            cancellable.resume(Unit)
                        } else {
                            cancellable.invokeOnCancellation(
                                ApplyLambda(latch, cancellable, 8)
                            )
                        }
                    }
                }
                // The frame time passed to block comes from the wrapped clock.
                return (source as FrameClockContext).awaitFrame(block)
            }
        }
    }
}
