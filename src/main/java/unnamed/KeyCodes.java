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

    // Compose UI's Key(nativeKeyCode): an Android key code packed into the upper 32 bits
    public static long toKey(int keyCode) {
        return (long) keyCode << 32;
    }
}
