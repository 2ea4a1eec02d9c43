/*
 * Stand-in for androidx.activity.compose's LocalActivityResultRegistryOwner: the registry owner a
 * screen provides to its result launchers (null when none is provided).
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ResultOwnerLocals {
    public static final ProvidableCompositionLocal localOwner = CompositionLocalKt.staticCompositionLocalOf(() -> null);

    private ResultOwnerLocals() {
    }
}
