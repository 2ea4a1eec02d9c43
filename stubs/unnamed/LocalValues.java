/*
 * Stand-in for Compose UI's LocalDensity (androidx.compose.ui.platform.LocalDensity): the density
 * that the content under a provider reads; there is no default, as in Compose.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class LocalValues {
    public static final ProvidableCompositionLocal DENSITY = CompositionLocalKt.staticCompositionLocalOf(() -> {
        throw new IllegalStateException("CompositionLocal LocalDensity not present");
    });

    private LocalValues() {
    }
}
