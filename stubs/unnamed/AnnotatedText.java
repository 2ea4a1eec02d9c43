/*
 * Stand-in for Compose UI text's AnnotatedString (androidx.compose.ui.text.AnnotatedString) as far
 * as its plain text is read; styles and annotations are not kept.
 */
package unnamed;

public final class AnnotatedText {
    public final String text;

    public AnnotatedText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotatedText && ((AnnotatedText) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
