/*
 * Stand-in for Compose animation-core's Animatable of any value (Animatable(initialValue,
 * typeConverter, visibilityThreshold)): the value in snapshot state, so readers recompose when it
 * changes. The views that render the stand-ins draw no in-between frames, so animateTo sets the
 * target at once.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class AnimatedValue {
    public final MutableState state;
    public final ColorConverter converter;
    public final Object threshold;

    /** mask 8 leaves the label at its default. */
    public AnimatedValue(Object initialValue, ColorConverter converter, Object threshold, int mask) {
        this.state = StateFlows.mutableStateOf(initialValue);
        this.converter = converter;
        this.threshold = threshold;
    }

    public final void animateTo(Object target) {
        this.state.setValue(target);
    }
}
