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
}
