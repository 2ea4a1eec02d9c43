/*
 * Stand-in for Compose foundation's MutableInteractionSource as press state reads it: whether the
 * element is pressed now, as snapshot state so that collectIsPressed recomposes its reader.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class PressInteractions {
    public final MutableState pressed = StateFlows.mutableStateOf(Boolean.FALSE);

    public final void press() {
        pressed.setValue(Boolean.TRUE);
    }

    public final void release() {
        pressed.setValue(Boolean.FALSE);
    }
}
