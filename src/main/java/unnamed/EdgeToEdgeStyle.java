/*
 * Applies an edge-to-edge window style. a clears both bar colours, turns off contrast enforcement
 * for the status bar and keeps it for the navigation bar. It then sets light or dark bar
 * appearance twice: through the legacy decor-view flags and through the WindowInsetsController
 * held by a WindowInsetsHelper.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public abstract class EdgeToEdgeStyle extends o10 {
    @Override
    public void a(final z12 statusBarToStyle, final z12 navigationBarToStyle, Window window, final View view, final boolean statusBarStyle, boolean navigationBarStyle) {
        nl1.q(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
        final u5 keyboardController = new u5(view);
        WindowInsetsHelper windowInsetsHelper;
        // From API level 35 the ne2 subclass is used; both variants are read through the same
        // primary and secondary slots below.
        if (Build.VERSION.SDK_INT >= 35) {
            windowInsetsHelper = new ne2(window, keyboardController);
        } else {
            windowInsetsHelper = new WindowInsetsHelper(window, keyboardController);
        }
        Window helperWindow = (Window) windowInsetsHelper.primary;
        WindowInsetsController controller = (WindowInsetsController) windowInsetsHelper.secondary;
        // 8192 / 8: light status bar appearance
        if (!statusBarStyle) {
            if (helperWindow != null) {
                windowInsetsHelper.addSystemUiFlags(8192);
            }
            controller.setSystemBarsAppearance(8, 8);
        } else {
            if (helperWindow != null) {
                windowInsetsHelper.clearSystemUiFlags(8192);
            }
            controller.setSystemBarsAppearance(0, 8);
        }
        // 16 / 16: light navigation bar appearance
        if (!navigationBarStyle) {
            if (helperWindow != null) {
                windowInsetsHelper.addSystemUiFlags(16);
            }
            controller.setSystemBarsAppearance(16, 16);
        } else {
            if (helperWindow != null) {
                windowInsetsHelper.clearSystemUiFlags(16);
            }
            controller.setSystemBarsAppearance(0, 16);
        }
    }
}
