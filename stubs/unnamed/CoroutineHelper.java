/*
 * Stand-in for Compose UI's OffsetMapping (androidx.compose.ui.text.input.OffsetMapping): maps a
 * caret offset in a text field's original text to its offset in the transformed (displayed) text
 * and back.
 */
package unnamed;

public interface CoroutineHelper {
    // original text offset to transformed text offset
    int keepIndex(int index);

    // transformed text offset back to original text offset
    int keepCode(int code);
}
