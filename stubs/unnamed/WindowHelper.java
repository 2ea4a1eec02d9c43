/*
 * Stand-in for androidx.activity's enableEdgeToEdge (EdgeToEdge.enable): lets the activity's content
 * draw behind the status and navigation bars, over the framework's Window API.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class WindowHelper {
    private WindowHelper() {
    }

    public static void configure(Activity activity) {
        Window window = activity.getWindow();
        // The content is laid out under the system bars and the display cutout, which stay see-through
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        window.setStatusBarContrastEnforced(false);
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
