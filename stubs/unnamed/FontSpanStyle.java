/*
 * Stand-in for Compose UI text's SpanStyle as far as a font span reads it: the family, weight,
 * style and synthesis (each null when the span leaves it to the paragraph).
 */
package unnamed;

public final class FontSpanStyle {
    public final FontFamily fontFamily;
    public final FontWeight fontWeight;
    public final FontStyle fontStyle;
    public final FontSynthesis fontSynthesis;

    public FontSpanStyle(FontFamily fontFamily, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
    }
}
