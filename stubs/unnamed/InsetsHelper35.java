/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat implementation for API 35 and later.
 * For what the session calls (hide the bars, transient bars on swipe) it works as the API 30 one.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class InsetsHelper35 extends InsetsHelper {
    public InsetsHelper35(Window window, View view) {
        super(window, view);
    }
}
