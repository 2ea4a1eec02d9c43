/*
 * Stand-in for Compose UI text's TextFieldValue (androidx.compose.ui.text.input.TextFieldValue): a
 * field's text and its selection, packed as a TextRange (start in the high 32 bits, end in the
 * low 32 bits).
 */
package unnamed;

public final class TextFieldValue {
    public final AnnotatedText text;
    public final long range;

    public TextFieldValue(AnnotatedText text, long range) {
        this.text = text;
        this.range = range;
    }
}
