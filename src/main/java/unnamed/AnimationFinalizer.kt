/*
 * Animates the popup's animatable to 1 with the given spec, first snapping it to 0 when mode is
 * true, reports every frame through a FrameListener, and clears the visible flag even when the
 * animation is cancelled.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.CoroutineScope

class AnimationFinalizer(
    val mode: Boolean,
    val host: PopupState,
    val animation: AnimationSpec<Float>,
    val listener: AnimationCallback
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val state = host.visible
        val animated = host.animatable

        try {
            if (mode) {
                animated.snapTo(0f)
            }

            animated.animateTo(1f, animation, block = FrameListener(listener, host, 0))
        } finally {
            // Hidden again whether the animation finished or failed
            state.value = false
        }
    }
}
