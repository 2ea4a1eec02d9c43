/*
 * Sets the system-bar behavior through the platform WindowInsetsController kept in the inherited
 * secondary field.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsApi30 extends WindowInsetsHelper {
    @Override
    public final void applyBarsBehavior() {
        // BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        ((WindowInsetsController) this.secondary).setSystemBarsBehavior(2);
    }

    public WindowInsetsApi30(Window window, u5 controllerCompat) {
        super(window, controllerCompat);
    }
}
