/*
 * One FlowCollector whose emit behaviour depends on a kind byte, with three loosely typed slots
 * (state, target, action) that are cast differently for each kind. Kind 0 restarts a job for each
 * value, kind 1 writes a predicate result into a boolean state, and kind 2 tracks live
 * interactions and animates the latest one. Kind 3 drops leading values while a predicate holds,
 * and any other kind emits downstream in a stored context. The generic constructor must receive
 * slot values that match the casts of its kind, or emit throws ClassCastException.
 */
package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Flow collector whose behaviour is selected by [kind]. */
class FlowStateCollector : FlowCollector<Any?> {

    val kind: Byte
    val state: Any?
    val target: Any?
    val action: Any?

    // Emits downstream inside the given context
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        // Kind 4 has no branch of its own, so it reaches the else branch, which reads state as the
        // context, target as the value computed from it and action as the forwarding lambda.
        kind = 4
        state = context
        target = threadContextElements(context)
        val forward: suspend (Any?) -> Unit = { downstream.emit(it) }
        action = forward
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // Cancel the running block and wait for it before starting the next one
                val holder = state as JobHolder
                val previous = holder.job as Job?
                if (previous != null) {
                    previous.cancel(SupersededException())
                    // Joining before the launch means a block started here never overlaps the
                    // previous one when emits arrive in sequence.
                    previous.join()
                }
                val scope = target as CoroutineScope
                holder.job = scope.launch {
                    (action as suspend (Any?) -> Unit)(value)
                }
            }

            1 -> {
                val enabled = value as Boolean
                val data = target as PositionState
                (state as MutableState<Boolean>).value =
                    if (enabled) {
                        (action as State<(Any?, Any?) -> Boolean>).value(data.anchor.current(), data.offset.value)
                    } else {
                        // A disabled value forces false without evaluating the predicate.
                        false
                    }
            }

            2 -> {
                // Track the active interactions and react to the most recent one
                val interaction = value as Interaction
                val interactions = state as ArrayList<Interaction>
                when (interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                // An empty list gives null, for example after a Press followed by its Release. The
                // launch is not awaited, so emit returns before the animation runs.
                val latest = interactions.lastOrNull()
                (target as CoroutineScope).launch {
                    (action as InteractionAnimator).animate(latest)
                }
            }

            3 -> {
                // Skip values until the predicate first fails, then pass everything on
                val matched = state as BooleanHolder
                if (matched.value) {
                    (target as FlowCollector<Any?>).emit(value)
                } else if (!(action as suspend (Any?) -> Boolean)(value)) {
                    // The flag is never cleared, so with the predicate it < 3, the values 1, 2, 5,
                    // 1 emit 5 and then 1.
                    matched.value = true
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            else -> withContextUndispatched(
                state as CoroutineContext,
                value,
                target,
                action as suspend (Any?) -> Unit
            )
        }
    }

    /**
     * The caller must supply slot objects of the types that the chosen kind casts to.
     */
    constructor(state: Any?, target: Any?, action: Any?, kind: Byte) {
        this.kind = kind
        this.state = state
        this.target = target
        this.action = action
    }
}
