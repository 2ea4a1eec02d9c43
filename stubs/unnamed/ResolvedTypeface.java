/*
 * Stand-in for Compose UI text's TypefaceResult: the typeface a family resolver found.
 */
package unnamed;

public final class ResolvedTypeface {
    public final Object typeface;

    public ResolvedTypeface(Object typeface) {
        this.typeface = typeface;
    }
}
