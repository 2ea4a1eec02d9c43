/*
 * Stand-in for Compose foundation's rememberScrollState() and Modifier.verticalScroll: the scroll
 * position (px) is a state kept in the composition, and the column the modifier is set on scrolls
 * its children through its own height (NodeLayout), keeping the state at its position.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class Scrolling {
    private Scrolling() {
    }

    public static MutableState rememberScrollState(Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Equality.EMPTY) {
            state = StateFlows.mutableStateOf(0);
            composer.updateRememberedValue(state);
        }
        return (MutableState) state;
    }

    public static Modifier verticalScroll(Modifier modifier, MutableState state, boolean enabled) {
        return ModifierElement.of(modifier, ModifierElement.SCROLL, state, null, enabled);
    }
}
