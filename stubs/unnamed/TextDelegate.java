/*
 * Stand-in for Compose foundation's TextDelegate (androidx.compose.foundation.text.TextDelegate)
 * as far as its text is read: the text a field was last laid out with.
 */
package unnamed;

public final class TextDelegate {
    public final AnnotatedText text;

    public TextDelegate(AnnotatedText text) {
        this.text = text;
    }
}
