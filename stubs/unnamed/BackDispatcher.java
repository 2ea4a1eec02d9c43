/*
 * Stand-in for androidx.activity's OnBackPressedDispatcher: hands the activity's back press to the
 * most recently added enabled callback, or to the activity's default back handling when none is.
 */
package unnamed;

import java.util.ArrayList;

public final class BackDispatcher {
    public final Runnable fallback;
    public final ArrayList<BackPressedCallback> callbacks = new ArrayList<>();

    public BackDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    // The callback stays for as long as its owner lives
    public final void addCallback(BackPressedCallback callback, BaseActivity owner) {
        callbacks.add(callback);
        owner.doOnDestroy(() -> callbacks.remove(callback));
    }

    public final void onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackPressedCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
