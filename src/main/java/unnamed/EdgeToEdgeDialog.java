/*
 * Shows a dialog window drawn edge to edge over a host view. The constructor themes the window,
 * makes its background transparent, stops the decor from fitting system windows and installs a
 * DialogContentView. It copies the lifecycle, view-model-store and saved-state owners from the
 * host into that view's tags. updateWindow, called at the end of construction and again later,
 * syncs the secure flag, layout direction, full-size layout, soft input mode and light or dark
 * system bar icons. A touch that the base class reports as handled runs dismissCallback.
 */
package unnamed;

import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import app.mirra.android.R;

import java.util.UUID;

public final class EdgeToEdgeDialog extends BaseDialog {
    public Task dismissCallback;
    public DialogOptions properties;
    public long appearance;
    public final View hostView;
    public final DialogContentView composeView;

    /**
     * The empty body means cancel() has no effect on this dialog.
     */
    @Override
    public final void cancel() {
    }

    public final void updateWindow(Task dismissCallback, DialogOptions properties, long appearance, Direction layoutDirection) {
        this.dismissCallback = dismissCallback;
        this.properties = properties;
        this.appearance = appearance;
        ViewGroup.LayoutParams rootParams = this.hostView.getRootView().getLayoutParams();
        WindowManager.LayoutParams params;
        // The secure flag is copied only when the host's root carries WindowManager.LayoutParams;
        // otherwise secure is treated as off.
        if (rootParams instanceof WindowManager.LayoutParams) {
            params = (WindowManager.LayoutParams) rootParams;
        } else {
            params = null;
        }
        // carry over FLAG_SECURE from the host window
        boolean secure = params != null && (params.flags & 0x2000) != 0;
        Window window = this.getWindow();
        // With mask 8192 only that bit changes: value 8192 sets it and -8193, every bit except
        // 8192, clears it.
        window.setFlags(secure ? 8192 : -8193, 8192);
        int direction = 1;
        // Ordinal 0 gives view direction 0 and ordinal 1 gives 1; any other ordinal reports no
        // matching branch and returns before the rest of the window setup.
        int ordinal = layoutDirection.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                Errors.noWhenBranchMatched();
                return;
            }
        } else {
            direction = 0;
        }

        this.composeView.setLayoutDirection(direction);
        Window layoutWindow = this.getWindow();
        if (layoutWindow != null) {
            // -1 is MATCH_PARENT in both dimensions, so the dialog window fills its parent.
            layoutWindow.setLayout(-1, -1);
        }

        Window inputWindow = this.getWindow();
        if (inputWindow != null) {
            inputWindow.setSoftInputMode(48);
        }

        Window insetsWindow = this.getWindow();
        Window decorWindow = this.getWindow();
        View decorView = decorWindow.getDecorView();
        DecorViewHolder holder = new DecorViewHolder(decorView);
        WindowInsetsHelper insets;
        // From API 35 the WindowInsetsApi35 helper is used; both helpers wrap the same window and
        // decor view.
        if (Build.VERSION.SDK_INT >= 35) {
            insets = new WindowInsetsApi35(insetsWindow, holder);
        } else {
            insets = new WindowInsetsHelper(insetsWindow, holder);
        }

        Window insetsTarget = (Window) insets.window;
        WindowInsetsController controller = (WindowInsetsController) insets.controller;
        // light status bar icons
        if (ColorLuminance.isLight(appearance)) {
            // Both the legacy system UI flag, applied only when the helper has a window, and the
            // controller's appearance bit are set for a light appearance and cleared otherwise.
            if (insetsTarget != null) {
                insets.addSystemUiFlags(8192);
            }
            controller.setSystemBarsAppearance(8, 8);
        } else {
            if (insetsTarget != null) {
                insets.clearSystemUiFlags(8192);
            }
            controller.setSystemBarsAppearance(0, 8);
        }

        // light navigation bar icons
        if (ColorLuminance.isLight(appearance)) {
            if (insetsTarget != null) {
                insets.addSystemUiFlags(16);
            }
            controller.setSystemBarsAppearance(16, 16);
        } else {
            if (insetsTarget != null) {
                insets.clearSystemUiFlags(16);
            }
            controller.setSystemBarsAppearance(0, 16);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // dismissCallback runs only when the base class handled the event, and the result is
        // returned unchanged.
        boolean handled = super.onTouchEvent(event);
        if (handled) {
            this.dismissCallback.invoke();
        }
        return handled;
    }

    public EdgeToEdgeDialog(Task dismissCallback, DialogOptions properties, long appearance, View hostView, Direction layoutDirection, Density density, UUID dialogId) {
        super(new ContextThemeWrapper(hostView.getContext(), R.style.EdgeToEdgeFloatingDialogWindowTheme));
        this.dismissCallback = dismissCallback;
        this.properties = properties;
        this.appearance = appearance;
        this.hostView = hostView;
        Window window = this.getWindow();
        if (window == null) {
            // A dialog without a window cannot host content, so construction stops here.
            Errors.fail("Dialog has no window");
            throw null;
        }
        window.requestFeature(1);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ComposerHelper.setDecorFitsSystemWindows(window, false);
        DialogContentView contentView = new DialogContentView(this.getContext(), window);
        // Including dialogId in the tag gives each dialog instance its own saveable id.
        contentView.setTag(R.id.compose_view_saveable_id_tag, "Dialog:" + dialogId);
        contentView.setClipChildren(false);
        // The 8 dp elevation is converted to pixels with the host's density.
        contentView.setElevation(density.toPx(8.0F));
        contentView.setOutlineProvider(new ModeOutlineProvider((byte) 1));
        this.composeView = contentView;
        this.setContentView(this.composeView);
        this.composeView.setTag(R.id.view_tree_lifecycle_owner, LifecycleOwnerLookup.find(hostView));
        this.composeView.setTag(R.id.view_tree_view_model_store_owner, ViewModelStoreOwnerLookup.find(hostView));
        this.composeView.setTag(R.id.view_tree_saved_state_registry_owner, SavedStateOwnerLookup.find(hostView));
        // Applies the initial options through the same path used for later updates.
        this.updateWindow(this.dismissCallback, this.properties, this.appearance, layoutDirection);
    }
}
