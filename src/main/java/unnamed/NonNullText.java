/*
 * Holds one string; getClass() throws NullPointerException on null input.
 */
package unnamed;

public final class NonNullText {
    public final String text;

    public NonNullText(String str) {
        str.getClass();
        this.text = str;
    }
}
