/*
 * Stand-in for the app theme's composition local (MaterialTheme's locals under the app's name):
 * the overlay's theme values, the default unless a screen provides others.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class Themes {
    public static final ProvidableCompositionLocal localTheme = CompositionLocalKt.staticCompositionLocalOf(() -> ThemeValues.DEFAULT);

    private Themes() {
    }
}
