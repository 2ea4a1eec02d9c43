/*
 * What kind of device the app runs on, for the feedback report.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public final class DeviceKind {
    private DeviceKind() {
    }

    // A TV (Android TV or Google TV) runs in television UI mode
    public static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
