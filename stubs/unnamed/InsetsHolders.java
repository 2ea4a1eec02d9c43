/*
 * Stand-in for Compose foundation's WindowInsetsHolder.current(): the insets holder of the view
 * tree that the composition builds.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.Composer;

public final class InsetsHolders {
    private InsetsHolders() {
    }

    public static InsetsHolder current(Composer composer) {
        return InsetsHolder.of((View) ((ViewApplier) composer.getApplier()).getRoot());
    }
}
