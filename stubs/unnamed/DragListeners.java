/*
 * Stand-in for the part of androidx.core's ViewCompat that the session root uses: setting a
 * window-insets animation callback. On API 30+ the callback gets every frame of the keyboard's
 * animation through a platform proxy; older platforms have no insets animations, and the root's
 * insets listener alone places the picture there.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

public final class DragListeners {
    private DragListeners() {
    }

    public static void setInsetsAnimationCallback(View view, InsetsAnimationCompat callback) {
        if (Build.VERSION.SDK_INT >= 30) {
            view.setWindowInsetsAnimationCallback(callback != null ? new Proxy(callback) : null);
        }
    }

    /** Forwards the platform callback to the compat one (ViewCompat's Impl30 proxy). */
    private static final class Proxy extends WindowInsetsAnimation.Callback {
        private final InsetsAnimationCompat callback;

        Proxy(InsetsAnimationCompat callback) {
            super(callback.dispatchMode);
            this.callback = callback;
        }

        @Override
        public void onPrepare(WindowInsetsAnimation animation) {
            callback.onPrepare(animation);
        }

        @Override
        public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
            return callback.onStart(animation, bounds);
        }

        @Override
        public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
            return callback.onProgress(insets, runningAnimations);
        }

        @Override
        public void onEnd(WindowInsetsAnimation animation) {
            callback.onEnd(animation);
        }
    }
}
