/*
 * Stand-in name for the Compose runtime's Composer.Empty: the marker that rememberedValue returns
 * for a slot that holds nothing yet.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposerEmpty {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private ComposerEmpty() {
    }
}
