/*
 * Stand-in for Compose material3's SheetState: the bottom sheet's resting position, the veto that
 * may refuse a change of it, and the two size metrics its anchors are placed by. The sheet itself
 * is shown as a dialog window that reads currentValue.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class SheetController {
    // Called with the wanted SheetPosition; a Boolean false refuses the change
    public final StateObserver confirmChange;
    public final MutableState currentValue = StateFlows.mutableStateOf(SheetPosition.Hidden);
    public Metric firstMetric;
    public Metric secondMetric;

    public SheetController(StateObserver confirmChange) {
        this.confirmChange = confirmChange;
    }

    // The caller has asked confirmChange already
    public final void expand() {
        currentValue.setValue(SheetPosition.Expanded);
    }
}
