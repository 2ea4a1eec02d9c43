/*
 * Window attributes newer than the android-all this builds against, kept apart so older devices
 * never resolve them.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowAttributesCompat {
    private WindowAttributesCompat() {
    }

    /**
     * WindowManager.LayoutParams.setKeyboardCaptureEnabled(true): the focused session window gets
     * keys before the system handles its shortcuts. The method is looked up at run time because it
     * is missing from the compile-time SDK; where it does not exist, the lookup throws and the
     * caller logs that capture is unavailable.
     */
    public static void enableKeyboardCapture(WindowManager.LayoutParams params) throws ReflectiveOperationException {
        WindowManager.LayoutParams.class.getMethod("setKeyboardCaptureEnabled", boolean.class).invoke(params, true);
    }
}
