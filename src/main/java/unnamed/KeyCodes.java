/*
 * The app accessor that the main version's activities and the session reach through this name:
 * the JallaTiaApp behind any of the app's contexts.
 */
package unnamed;

import android.content.Context;

import app.jallatia.JallaTiaApp;

public final class KeyCodes {
    private KeyCodes() {
    }

    public static JallaTiaApp appOf(Context context) {
        return (JallaTiaApp) context.getApplicationContext();
    }
}
