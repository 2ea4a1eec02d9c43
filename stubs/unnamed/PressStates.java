/*
 * Stand-in for Compose foundation's collectIsPressedAsState: the pressed state of an interaction
 * source.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class PressStates {
    private PressStates() {
    }

    public static State collectIsPressed(PressInteractions interactions, Composer composer) {
        return interactions.pressed;
    }
}
