/*
 * Stand-in for Compose foundation's rememberScrollState() and Modifier.verticalScroll as the
 * feedback form calls them: the scroll position is a state kept in the composition, and the view
 * tree lays a scrolling column out at its full height, so the modifier chain stays as it is.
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
        return modifier;
    }
}
