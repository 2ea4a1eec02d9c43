/*
 * Stand-in for Compose foundation's SelectionManager (androidx.compose.foundation.text.selection,
 * behind SelectionContainer) over one selectable text: the current selection, the handle being
 * dragged and where, and the text's line layout.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class NioBridge {
    // The selection (a TextRange), or null when nothing is selected
    public final MutableState selectionState = StateFlows.mutableStateOf(null);
    public final MutableState handleState = StateFlows.mutableStateOf(null);
    // The drag position in the text's coordinates, or null when nothing is dragged
    public final MutableState dragState = StateFlows.mutableStateOf(null);
    public LineLayout layout;

    public final TextRange selectionRange() {
        return (TextRange) selectionState.getValue();
    }

    public final Handle selectionType() {
        return (Handle) handleState.getValue();
    }

    public final Offset dragPosition() {
        return (Offset) dragState.getValue();
    }
}
