/*
 * Stand-in for androidx.activity.compose's ComponentActivity.setContent: puts a ComposeHostView in
 * as the activity's content view and composes the content into it.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public final class ComposeHost {
    private ComposeHost() {
    }

    /** content is a composable lambda (a Function2 of Composer and changed flags). */
    public static void setContent(Activity activity, Object content) {
        ComposeHostView view = new ComposeHostView(activity);
        view.setContent(content);
        activity.setContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }
}
