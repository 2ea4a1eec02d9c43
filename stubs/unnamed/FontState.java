/*
 * Stand-in for Compose UI text's AndroidParagraphIntrinsics as its font spans use it: the family
 * resolver and the typefaces it resolved for this paragraph.
 */
package unnamed;

public final class FontState {
    public final FontFamilyResolver familyResolver;
    public TypefaceHolder lastResolved;

    public FontState(FontFamilyResolver familyResolver) {
        this.familyResolver = familyResolver;
    }
}
