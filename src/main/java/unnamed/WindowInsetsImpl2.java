/*
 * Extends WindowInsetsImpl with stable insets and consumption, delegating each call to the
 * platform windowInsets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsImpl2 extends WindowInsetsImpl {
    public CompatInsets stableInsetsCache;

    public WindowInsetsImpl2(me2 insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
        this.stableInsetsCache = null;
    }

    /**
     * Each consume call wraps the new platform insets that the call returns; this wrapper itself
     * is left unchanged.
     */
    @Override
    public me2 consumeStableInsets() {
        return me2.wrap(null, this.windowInsets.consumeStableInsets());
    }

    @Override
    public me2 consumeSystemWindowInsets() {
        return me2.wrap(null, this.windowInsets.consumeSystemWindowInsets());
    }

    /**
     * Read from the four platform stable insets on the first call; later calls return the same
     * cached object.
     */
    @Override
    public final CompatInsets getStableInsets() {
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.windowInsets;
            this.stableInsetsCache = CompatInsets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.windowInsets.isConsumed();
    }
}
