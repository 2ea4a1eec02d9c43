/*
 * Stand-in for Compose foundation's TextFieldSelectionManager (androidx.compose.foundation.text.
 * selection): the selection state of one text field that the magnifier reads, namely the field's
 * value, the handle being dragged and where, the shown (transformed) text, the offset mapping to
 * it, and the field's layout.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class TextFieldSelection {
    public final MutableState valueState = StateFlows.mutableStateOf(new TextFieldValue(new AnnotatedText(""), 0L));
    // The handle being dragged, or null
    public final MutableState handleState = StateFlows.mutableStateOf(null);
    // The drag position in decoration-box coordinates, or null when nothing is dragged
    public final MutableState dragState = StateFlows.mutableStateOf(null);
    public OffsetMapping offsetMapping = OffsetMapping.IDENTITY;
    public AnnotatedText transformedText;
    public LayoutState layoutState;

    public final Offset dragPosition() {
        return (Offset) dragState.getValue();
    }

    public final AnnotatedText annotatedText() {
        return transformedText;
    }

    public final TextFieldValue selectionValue() {
        return (TextFieldValue) valueState.getValue();
    }
}
