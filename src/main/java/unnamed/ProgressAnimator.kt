/*
 * Drives a progress value from a nullable target, looping until the coroutine is cancelled. While
 * a target is present, each frame moves currentValue towards it and never lowers it, while a
 * parallel job animates animator to 1. When the target turns null, or completion is reached,
 * animator fades to 0 and the loop waits for the next target. With mode true the value follows the
 * creep curve directly; otherwise it is smoothed exponentially and secondaryValue accumulates
 * elapsed seconds.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.exp
import kotlin.math.max

class ProgressAnimator(
    val mode: Boolean,
    val animator: Animatable<Float, AnimationVector1D>,
    val progress: State<Float?>,
    val currentValue: MutableFloatState,
    val secondaryValue: MutableFloatState
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        var job: Job
        var lastProgress: Float?
        var elapsed: Float
        var lastFrameTime: Long
        var done: Boolean

        // Wait until a target is known, then restart from zero
        snapshotFlow { progress.value }.first { it != null }

        currentValue.floatValue = 0f

        job = scope.launch {
            animator.animateTo(1f)
        }

        lastProgress = progress.value
        lastFrameTime = -1L
        done = false
        elapsed = 0f

        while (true) {

            val frameTime = withFrameNanos { it }
            // The first frame after a restart gives 0. Later gaps are in seconds, capped at 0.1,
            // so a 250 ms stall counts as 0.1.
            val dt =
                if (lastFrameTime < 0) 0f
                else ((frameTime - lastFrameTime) / 1_000_000_000f).coerceAtMost(0.1f)

            val current = progress.value

            if (current != null) {

                val target = current

                // A new target restarts the creep timer.
                if (lastProgress == null || target != lastProgress) {
                    lastProgress = target
                    elapsed = 0f
                }

                elapsed += dt

                if (!mode) {
                    secondaryValue.floatValue = secondaryValue.floatValue + dt
                }

                // Creep towards the target while it is not yet complete
                val base =
                    if (target >= 1f) 1f
                    else target + (1f - target) * 0.40f *
                            (1f - exp(-elapsed / 4f))

                // base creeps from target towards target plus 40% of the remaining gap. For target
                // 0.5 and elapsed 4 s that is 0.5 + 0.5 × 0.4 × (1 − e^−1) ≈ 0.626.
                val newTarget =
                    if (mode) base
                    else {
                        // For target 0.5 and dt 0.016, alpha ≈ 0.025. A complete target uses rate
                        // 7, so alpha is larger and the value closes the gap sooner.
                        val alpha = 1f - exp(-(if (target >= 1f) 7f else 1.6f) * dt)
                        currentValue.floatValue + alpha * (base - currentValue.floatValue)
                    }

                currentValue.floatValue = max(currentValue.floatValue, newTarget)

                // The frame loop continues until the target is at least 1 and the value exceeds
                // 0.995; it then snaps to 1.
                if (!(target >= 1f) || !(currentValue.floatValue > 0.995f)) {
                    lastFrameTime = frameTime
                    continue
                }

                currentValue.floatValue = 1f

                done = true
            }

            // Target gone or reached: fade out, then wait for the next target
            job.cancel()

            // After completion the fade is longer and delayed; a vanished target fades in 250 ms.
            animator.animateTo(
                0f,
                tween(
                    durationMillis = if (done) 450 else 250,
                    delayMillis = if (done) 120 else 0
                )
            )

            snapshotFlow { progress.value }.first { it != null }

            currentValue.floatValue = 0f

            job = scope.launch {
                animator.animateTo(1f)
            }

            lastProgress = progress.value
            lastFrameTime = -1L
            done = false
            elapsed = 0f
        }
    }
}
