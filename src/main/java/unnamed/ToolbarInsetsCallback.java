/*
 * Keeps the toolbar offset in step with the keyboard while its inset animates. onPrepare sets the
 * activity's shared inPipMode flag for keyboard animations, and onStart records the keyboard's
 * full bottom inset. onProgress scales the toolbar offset by how far the keyboard has moved and
 * requests a redraw. onEnd clears the flag and sets the final offset from the settled root insets.
 * onProgress acts only while the flag set in onPrepare is on.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;

import app.jallatia.session.SessionActivity;

import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

public final class ToolbarInsetsCallback extends InsetsAnimationCompat {
    public final SessionActivity activity;
    public final CursorState toolbarPosition;
    public final Ref.ObjectRef glView;
    public final FrameLayout layout;
    public int insetBottom;

    public ToolbarInsetsCallback(SessionActivity sessionActivity, CursorState viewportState, Ref.ObjectRef regexPattern, FrameLayout frameLayout) {
        super(1);
        this.activity = sessionActivity;
        this.toolbarPosition = viewportState;
        this.glView = regexPattern;
        this.layout = frameLayout;
    }

    // Type mask 8 is the IME (keyboard) insets type.
    @Override 
    public void onPrepare(WindowInsetsAnimation animation) {
        if ((animation.getTypeMask() & 8) != 0) {
            this.activity.inPipMode = true;
        }
    }

    @Override 
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        if ((animation.getTypeMask() & 8) != 0) {
            // The upper bound's bottom is the fully shown keyboard height, which onProgress uses
            // as its divisor.
            this.insetBottom = bounds.getUpperBound().bottom;
        }
        return bounds;
    }

    @Override 
    public WindowInsets onProgress(WindowInsets windowInsets, List runningAnimations) {
        SessionActivity sessionActivity = this.activity;
        // Progress from non-keyboard animations, or outside a prepared keyboard animation, leaves
        // the insets and toolbar untouched.
        if (!sessionActivity.inPipMode) {
            return windowInsets;
        }
        int bottom = windowInsets.getInsets(8).bottom;
        int nonZeroBottom = this.insetBottom;
        // For example, a current bottom of 300 over a recorded 900 gives 0.333. The result is
        // clamped to the range 0 to 1, and a recorded height of 0 gives 1.
        float fraction = nonZeroBottom > 0 ? RangesKt.coerceIn((float) bottom / nonZeroBottom, 0.0f, 1.0f) : 1.0f;
        this.toolbarPosition.setBottomInset(sessionActivity.computeBottomOffset(fraction, bottom), true);
        // The view reference must be filled before progress runs. An empty reference throws
        // through throwUninitialized.
        Object obj = this.glView.element;
        if (obj != null) {
            ((RemoteScreenView) obj).requestRender();
            return windowInsets;
        }
        Equality.throwUninitialized("view");
        throw null;
    }

    @Override 
    public void onEnd(WindowInsetsAnimation animation) {
        if ((animation.getTypeMask() & 8) == 0) {
            return;
        }
        SessionActivity sessionActivity = this.activity;
        int hidden = 0;
        sessionActivity.inPipMode = false;
        WindowInsets readInsetsWithMask = this.layout.getRootWindowInsets();
        // If there are no root insets, the offset keeps its last value, but the view is still
        // redrawn.
        if (readInsetsWithMask != null) {
            WindowInsets impl = readInsetsWithMask;
            int bottom = impl.getInsets(8).bottom;
            // A hidden keyboard resets the offset to 0. A visible one uses the full fraction 1.0
            // with its settled bottom.
            int offset = impl.isVisible(8) ? sessionActivity.computeBottomOffset(1.0f, bottom) : hidden;
            this.toolbarPosition.setBottomInset(offset, true);
        }
        Object obj = this.glView.element;
        if (obj != null) {
            ((RemoteScreenView) obj).requestRender();
        } else {
            Equality.throwUninitialized("view");
            throw null;
        }
    }
}
