/*
 * Stand-in for Compose UI's stringResource(id): the string from the resources of the view tree's
 * context.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Strings {
    private Strings() {
    }

    public static String stringResource(int id, Composer composer) {
        return ComposerHelper.context(composer).getString(id);
    }
}
