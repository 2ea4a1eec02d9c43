/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat (its API 30 implementation) over the
 * framework's WindowInsetsController: the session hides the system bars through it and lets a
 * swipe show them for a while.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class InsetsHelper {
    public final Window window;
    public final View view;
    // The window's WindowInsetsController
    public final Object insetsController;

    public InsetsHelper(Window window, View view) {
        this.window = window;
        this.view = view;
        this.insetsController = window.getInsetsController();
    }

    // Bars hidden by hide() come back for a moment on a swipe from the edge
    public final void applyBehavior() {
        ((WindowInsetsController) insetsController).setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
