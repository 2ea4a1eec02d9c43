/*
 * Adapts a platform WindowInsets to the InsetsResult contract. The system-window insets are read
 * once from the wrapped object into a CompatInsets and then cached. Roundness is forwarded
 * directly, and the mode is stored as given.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsImpl extends InsetsResult {
    /**
     * Null until getCachedInsets first runs; after that, the same object is returned without
     * reading the platform insets again.
     */
    public CompatInsets cachedInsets;
    public int mode;
    public final WindowInsets windowInsets;

    public WindowInsetsImpl(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat);
        this.cachedInsets = null;
        this.windowInsets = windowInsets;
    }

    // Compares only bits 1 and 2 of both values.
    public static boolean isSameEdgeMask(int i, int i2) {
        return (i & 6) == (i2 & 6);
    }

    @Override // unnamed.InsetsResult
    public void applyInsets(CompatInsets[] compatInsetsArr) {
    }

    @Override // unnamed.InsetsResult
    public void applyRootInsets(WindowInsetsCompat windowInsetsCompat) {
    }

    @Override // unnamed.InsetsResult
    public final CompatInsets getCachedInsets() {
        CompatInsets compatInsets = this.cachedInsets;
        if (compatInsets != null) {
            return compatInsets;
        }
        WindowInsets windowInsets = this.windowInsets;
        // Built in left, top, right, bottom order from the system-window insets of the wrapped
        // platform object.
        CompatInsets compatInsetsB = CompatInsets.of(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        this.cachedInsets = compatInsetsB;
        return compatInsetsB;
    }

    @Override // unnamed.InsetsResult
    public boolean isRound() {
        return this.windowInsets.isRound();
    }

    @Override // unnamed.InsetsResult
    public void setMode(int i) {
        this.mode = i;
    }
}
