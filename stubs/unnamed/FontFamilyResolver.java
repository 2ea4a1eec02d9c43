/*
 * Stand-in for Compose UI text's FontFamily.Resolver over the platform's fonts: the family by name
 * (or the default), at the weight and, for style 1, italic.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontFamilyResolver {
    public final ResolvedTypeface resolve(FontFamily family, FontWeight weight, int style, int synthesis) {
        Typeface base = Typeface.create((family != null ? family : FontFamily.DEFAULT).name, Typeface.NORMAL);
        return new ResolvedTypeface(Typeface.create(base, weight.weight, style == 1));
    }
}
