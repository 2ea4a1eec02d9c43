/*
 * Stand-in for Compose animation-core's Animatable<Float, AnimationVector1D>: a float value held
 * in snapshot state, so composables reading it recompose when it changes, and the target of the
 * animation running on it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class Animatable {
    public final MutableState value;
    public Float targetValue;

    public Animatable(Float initialValue) {
        this.value = StateFlows.mutableStateOf(initialValue);
        this.targetValue = initialValue;
    }
}
