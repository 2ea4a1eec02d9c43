/*
 * Stand-in for Compose UI text's TextStyle, as far as a TextView shows it: the font size (sp),
 * whether it is bold, and the colour (Color.Unspecified leaves the view's colour).
 */
package unnamed;

public final class TextStyleSpec {
    public final float fontSize;
    public final boolean bold;
    public final long color;

    public TextStyleSpec(float fontSize, boolean bold, long color) {
        this.fontSize = fontSize;
        this.bold = bold;
        this.color = color;
    }
}
