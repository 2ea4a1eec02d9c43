/*
 * Stand-in for Compose foundation's KeyboardOptions(capitalization, imeAction), built as the
 * decompiled $default constructor is called: with a mask in which a set bit leaves that parameter
 * (0 capitalization, 3 imeAction) at its default, Unspecified.
 */
package unnamed;

public final class TextStyle {
    // KeyboardCapitalization and ImeAction values; -1 is Unspecified for both
    public final int capitalization;
    public final int imeAction;

    public TextStyle(int capitalization, int imeAction, int defaults) {
        this.capitalization = (defaults & 1) != 0 ? -1 : capitalization;
        this.imeAction = (defaults & 8) != 0 ? -1 : imeAction;
    }
}
