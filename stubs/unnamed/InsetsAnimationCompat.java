/*
 * Stand-in for androidx.core's WindowInsetsAnimationCompat.Callback: a window-insets animation
 * callback that can be made on any API level, since it is no platform class itself.
 * DragListeners.setInsetsAnimationCallback hands it to the platform through a proxy on API 30+.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

public abstract class InsetsAnimationCompat {
    // WindowInsetsAnimation.Callback's dispatch mode: 0 stops at this view, 1 continues below it
    public final int dispatchMode;

    public InsetsAnimationCompat(int dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public void onPrepare(WindowInsetsAnimation animation) {
    }

    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        return bounds;
    }

    public abstract WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations);

    public void onEnd(WindowInsetsAnimation animation) {
    }
}
