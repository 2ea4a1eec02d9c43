/*
 * Stand-in for Compose UI's FontFamily: a family named as android.graphics.Typeface.create takes it;
 * the default is the platform's sans-serif.
 */
package unnamed;

public final class FontFamily {
    public static final FontFamily DEFAULT = new FontFamily("sans-serif");

    public final String name;

    public FontFamily(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FontFamily(" + this.name + ")";
    }
}
