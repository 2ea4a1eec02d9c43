/*
 * Stand-in for material3's SheetState as the overlay's sheets use it: whether the sheet is shown.
 * A sheet window leaves the screen when its caller leaves the composition; hide() marks it hidden
 * first, as the sheet's hide animation does before its onDismissRequest.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class PanelSheetState {
    public final MutableState visible = StateFlows.mutableStateOf(Boolean.TRUE);

    public final boolean isVisible() {
        return (Boolean) visible.getValue();
    }

    public final void hide() {
        visible.setValue(Boolean.FALSE);
    }
}
