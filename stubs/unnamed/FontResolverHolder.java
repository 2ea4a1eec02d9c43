/*
 * Stand-in for the holder whose font state a paragraph's font spans resolve through.
 */
package unnamed;

public final class FontResolverHolder {
    public final FontState fontState;

    public FontResolverHolder(FontState fontState) {
        this.fontState = fontState;
    }
}
