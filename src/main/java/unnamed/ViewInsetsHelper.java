/*
 * Asks the given View to request a new dispatch of window insets.
 */
package unnamed;

import android.view.View;

public abstract class ViewInsetsHelper {
    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
