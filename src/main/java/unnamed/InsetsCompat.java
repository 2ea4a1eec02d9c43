/*
 * Answers inset queries straight from the wrapped platform WindowInsets, converting each compat
 * type mask with InsetsTypes.toPlatform and wrapping results with CompatInsets.of.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsCompat extends InsetsCompatBase {

    public static final WindowInsetsCompat CONSUMED_INSETS;

    static {
        // A shared consumed value, built once with no view from the platform's consumed insets.
        CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(null, WindowInsets.CONSUMED);
    }

    public InsetsCompat(WindowInsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }

    @Override
    public final void onViewAttached(View view) {
    }

    @Override
    public CompatInsets getInsets(int type) {
        return CompatInsets.of(this.platformInsets.getInsets(InsetsTypes.toPlatform(type)));
    }

    @Override
    public CompatInsets getInsetsIgnoringVisibility(int type) {
        return CompatInsets.of(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatform(type)));
    }

    /**
     * Visibility comes straight from the platform for the converted type mask.
     */
    @Override
    public boolean isVisible(int type) {
        return this.platformInsets.isVisible(InsetsTypes.toPlatform(type));
    }
}
