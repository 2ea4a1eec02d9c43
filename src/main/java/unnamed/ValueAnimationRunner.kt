/*
 * Runs a ValueAnimation inside a child coroutineScope, so invoke returns only after every
 * coroutine launched there has finished.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

class ValueAnimationRunner(
    val value: Any?,
    val transition: MotionSpec,
    val state: PositionState,
    val amount: Float
) {

    suspend operator fun invoke() {
        coroutineScope {
            ValueAnimation(value, transition, state, amount).run(this)
        }
    }
}
