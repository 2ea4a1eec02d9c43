/*
 * Stand-in for Compose material3's TooltipState (isVisible / dismiss): a popup state whose hide
 * runs only while it is shown. shouldRun tells whether it is shown, and run hides it; the popup's
 * view reads the visible state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class ConditionalTask {
    public final MutableState visible = StateFlows.mutableStateOf(Boolean.FALSE);

    public final boolean shouldRun() {
        return (Boolean) visible.getValue();
    }

    public final void run() {
        visible.setValue(Boolean.FALSE);
    }
}
