/*
 * Stand-in for Compose UI's TextStyle as the theme's typography hands it out: the text size (sp),
 * the weight and the colour (a packed Compose colour; 0 for none) that a Text shows it with.
 */
package unnamed;

public final class LabelStyle {
    public final float fontSize;
    public final boolean bold;
    public final long color;

    public LabelStyle(float fontSize, boolean bold, long color) {
        this.fontSize = fontSize;
        this.bold = bold;
        this.color = color;
    }
}
