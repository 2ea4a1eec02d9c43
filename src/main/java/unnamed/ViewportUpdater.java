/*
 * The session root's window-insets listener. The remote screen keeps clear of the display cutout
 * unless the settings let it cover the cutout, and the picture moves up above the soft keyboard.
 * While the keyboard animates, ToolbarInsetsCallback moves the picture frame by frame instead.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.jallatia.session.SessionActivity;

import kotlin.jvm.internal.Ref;

public final class ViewportUpdater implements View.OnApplyWindowInsetsListener {
    public final SessionActivity activity;
    public final Ref.ObjectRef view;
    public final CursorState cursor;

    public ViewportUpdater(SessionActivity activity, Ref.ObjectRef view, CursorState cursor) {
        this.activity = activity;
        this.view = view;
        this.cursor = cursor;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View root, WindowInsets insets) {
        Object element = view.element;
        if (element == null) {
            Equality.throwUninitialized("view");
            throw null;
        }
        RemoteScreenView screen = (RemoteScreenView) element;
        boolean coverCutout = (Boolean) KeyCodes.appOf(activity).getSettings().coverCutout.getValue();
        Insets cutout = coverCutout ? Insets.NONE : insets.getInsets(WindowInsets.Type.displayCutout());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) screen.getLayoutParams();
        // Only a change re-lays out the view, so repeated insets cost nothing
        if (params.leftMargin != cutout.left || params.topMargin != cutout.top || params.rightMargin != cutout.right || params.bottomMargin != cutout.bottom) {
            params.setMargins(cutout.left, cutout.top, cutout.right, cutout.bottom);
            screen.setLayoutParams(params);
        }
        // inPipMode is set while a keyboard animation runs
        if (!activity.inPipMode) {
            int keyboard = insets.getInsets(WindowInsets.Type.ime()).bottom;
            cursor.setBottomInset(insets.isVisible(WindowInsets.Type.ime()) ? activity.computeBottomOffset(1.0F, keyboard) : 0, true);
            screen.requestRender();
        }
        return insets;
    }
}
