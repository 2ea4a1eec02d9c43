/*
 * Wraps platform WindowInsets in an implementation chosen by SDK level: one for 34 and up, one for
 * 31 to 33, and a legacy one below 31. Equality and hashing delegate to that implementation.
 * forView builds a holder and, when the view is attached, adds its root insets, root view bounds
 * and system UI visibility. subtractInsets shrinks inset values without going below zero.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsHolder {
    public static WindowInsetsHolder CONSUMED;
    public final InsetsImpl impl;

    static {
        // Levels below 34, including 31 to 33, use the legacy consumed instance.
        CONSUMED = Build.VERSION.SDK_INT >= 34 ? InsetsImpl34.CONSUMED : InsetsImplLegacy.CONSUMED;
    }

    public WindowInsetsHolder(WindowInsets insets) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 34) {
            this.impl = new InsetsImpl34(this, insets);
            return;
        }
        if (sdk >= 31) {
            this.impl = new InsetsImpl31(this, insets);
        } else {
            this.impl = new InsetsImplLegacy(this, insets);
        }
    }

    public WindowInsetsHolder() {
        // The no-argument form uses the base implementation, built without platform insets.
        this.impl = new InsetsImpl(this);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || ((other instanceof WindowInsetsHolder) && Objects.equals(this.impl, ((WindowInsetsHolder) other).impl));
    }

    @Override
    public final int hashCode() {
        InsetsImpl current = this.impl;
        if (current == null) {
            return 0;
        }
        return current.hashCode();
    }

    public static InsetValues subtractInsets(InsetValues insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        // Each side is reduced and clamped at 0; for example, left 10 minus 15 gives 0. The same
        // instance is returned when no side changes.
        return (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) ? insets : InsetValues.of(newLeft, newTop, newRight, newBottom);
    }

    public static WindowInsetsHolder forView(View view, WindowInsets windowInsets) {
        // A null windowInsets throws NullPointerException here.
        WindowInsetsHolder holder = new WindowInsetsHolder(Objects.requireNonNull(windowInsets));
        // A null or detached view gets a holder built only from the given insets.
        if (view != null && view.isAttachedToWindow()) {
            // Read only for its class-initialisation side effect.
            int marker = ViewSupport.initMarker;
            WindowInsetsHolder rootInsets = RootInsetsSupport.getRootInsets(view);
            InsetsImpl holderImpl = holder.impl;
            holderImpl.setRootInsets(rootInsets);
            holderImpl.copyRootViewBounds(view.getRootView());
            holderImpl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return holder;
    }
}
