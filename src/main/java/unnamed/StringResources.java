/*
 * Reads app strings where no Context is at hand; AppSettings stores the application context here
 * when the app starts.
 */
package unnamed;

import android.content.Context;

public final class StringResources {
    public static Context appContext;

    private StringResources() {
    }

    public static String getString(int id) {
        return appContext.getString(id);
    }

    // Compose UI's stringResource in a composition: the string from the composition's context
    public static String stringResource(int id, androidx.compose.runtime.Composer composer) {
        return ComposerHelper.context(composer).getString(id);
    }

    public static String stringResourceFormat(int id, Object[] args, androidx.compose.runtime.Composer composer) {
        return ComposerHelper.context(composer).getString(id, args);
    }
}
