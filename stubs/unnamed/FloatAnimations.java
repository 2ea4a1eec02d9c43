/*
 * Stand-in for Compose animation-core's animateFloatAsState: state that follows the target. Views
 * here draw no in-between frames, so the state takes the target at once.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class FloatAnimations {
    private FloatAnimations() {
    }

    public static State animateFloat(float target, EasingSpec spec, String label, Composer composer, int changed) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.getEmpty()) {
            state = StateFlows.mutableStateOf(target);
            composer.updateRememberedValue(state);
        }
        MutableState value = (MutableState) state;
        // Set after the pass, as the animation's effect does, so that the pass reads one value
        composer.recordSideEffect(() -> {
            if ((Float) value.getValue() != target) {
                value.setValue(target);
            }
            return kotlin.Unit.INSTANCE;
        });
        return value;
    }
}
