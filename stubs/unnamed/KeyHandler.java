/*
 * Stand-in for Compose UI's AndroidComposeView key path: when no focused composable takes a key
 * event, it falls back to the plain View handling of the host view.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class KeyHandler extends FrameLayout {
    public KeyHandler(Context context) {
        super(context);
    }

    // The fallback lambda of dispatchKeyEvent: the View's own dispatch of the event
    public static Boolean handle$lambda$1(KeyHandler view, KeyEvent event) {
        return view.dispatchToView(event);
    }

    private boolean dispatchToView(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
