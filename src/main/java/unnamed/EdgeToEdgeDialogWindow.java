/*
 * Shows a full-screen, transparent dialog without a title that draws edge to edge and hosts a
 * DialogLayout as its content. The constructor themes the dialog from the anchor's context, builds
 * the layout, and puts the lifecycle, ViewModel-store and saved-state owners found from the anchor
 * onto it as view tags. It then calls update. update can run again later to replace the dismiss
 * callback, positioner and appearance, and it reapplies window flags, layout direction and system
 * bar appearance. Touches that the dialog treats as closing go to onDismiss.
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

public final class EdgeToEdgeDialogWindow extends BaseDialog {
    public FrameListener onDismiss;
    public DialogPositioner positionProvider;
    public long appearance;
    public final View anchorView;
    public final DialogLayout composeView;

    public EdgeToEdgeDialogWindow(FrameListener onDismiss, DialogPositioner positionProvider, long appearance, View anchorView, tk0 layoutDirection, zv density, UUID dialogId) {
        super(new ContextThemeWrapper(anchorView.getContext(), R.style.EdgeToEdgeFloatingDialogWindowTheme));
        this.onDismiss = onDismiss;
        this.positionProvider = positionProvider;
        this.appearance = appearance;
        this.anchorView = anchorView;
        Window window = getWindow();
        // Without a window the dialog cannot be set up, so Errors.fail is called and a throw
        // follows.
        if (window == null) {
            Errors.fail("Dialog has no window");
            throw null;
        }
        // Feature 1 removes the title, and decor fitting is turned off so content can reach under
        // the system bars.
        window.requestFeature(1);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ViewUtils.setDecorFitsSystem(window, false);

        DialogLayout composeView = new DialogLayout(getContext(), window);
        // The tag includes dialogId so each dialog's content keeps its saveable state separate.
        composeView.setTag(R.id.compose_view_saveable_id_tag, "Dialog:" + dialogId);
        composeView.setClipChildren(false);
        // The elevation of 8 goes through density.B before it is applied.
        composeView.setElevation(density.B(8f));
        composeView.setOutlineProvider(new ClippingOutlineProvider((byte) 1));
        this.composeView = composeView;

        setContentView(composeView);
       // These owners are set after setContentView, so the dialog's content resolves the owners
       // looked up from the anchor.
       composeView.setTag(R.id.view_tree_lifecycle_owner, CollectionUtils2.findLifecycleOwner(anchorView));
       composeView.setTag(R.id.view_tree_view_model_store_owner, Invalidator.findViewModelStoreOwner(anchorView));
       composeView.setTag(R.id.view_tree_saved_state_registry_owner, ModelFactory.findSavedStateRegistryOwner(anchorView));
        update(this.onDismiss, this.positionProvider, this.appearance, layoutDirection);
    }

    /**
     * Left empty, so cancelling through the platform does not close the dialog; closing runs
     * through onDismiss instead.
     */
    @Override
    public final void cancel() {
    }

    public final void update(FrameListener onDismiss, DialogPositioner positionProvider, long appearance, tk0 layoutDirection) {
        this.onDismiss = onDismiss;
        this.positionProvider = positionProvider;
        this.appearance = appearance;
        positionProvider.getClass();
        // FLAG_SECURE (8192) is mirrored from the anchor's root window. With mask 8192, passing
        // 8192 sets the bit and passing -8193 clears it.
        ViewGroup.LayoutParams landscapeCutoutMode = this.anchorView.getRootView().getLayoutParams();
        WindowManager.LayoutParams layoutParams = (landscapeCutoutMode instanceof WindowManager.LayoutParams) ? (WindowManager.LayoutParams) landscapeCutoutMode : null;
        boolean z = layoutParams != null && (layoutParams.flags & 8192) != 0;
        Window window = getWindow();
        window.getClass();
        window.setFlags(z ? 8192 : -8193, 8192);
        int layoutDirection2;
        // Ordinal 0 maps to left-to-right and 1 to right-to-left. Any other value returns early
        // and skips all the window setup below.
        switch (layoutDirection.ordinal()) {
            case 0 -> {
                layoutDirection2 = 0;
            }
            case 1 -> {
                layoutDirection2 = 1;
            }
            default -> {
                Errors.noMatchingBranch();
                return;
            }
        }
        this.composeView.setLayoutDirection(layoutDirection2);
        Window window2 = getWindow();
        if (window2 != null) {
            // The window matches its parent in both directions, and soft input mode 48 keeps it
            // from resizing or panning for the keyboard.
            window2.setLayout(-1, -1);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setSoftInputMode(48);
        }
        Window window4 = getWindow();
        window4.getClass();
        Window window5 = getWindow();
        window5.getClass();
        View decorView = window5.getDecorView();
        s5 insetsController = new s5(decorView);
        SystemBarsController insetsController2;
        // API 35 and above use SystemBarsControllerApi35; both controllers are driven the same way
        // below.
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController2 = new SystemBarsControllerApi35(window4, insetsController);
        } else {
            insetsController2 = new SystemBarsController(window4, insetsController);
        }
        Window window6 = (Window) insetsController2.window;
        WindowInsetsController windowInsetsController = (WindowInsetsController) insetsController2.controller;
        // A light appearance requests light status bars both through the legacy flag 8192 and
        // through insets appearance 8, and a dark one clears both. The same rule then applies to
        // navigation bars with 16.
        if (ComposeHelper.isLightColor(appearance)) {
            if (window6 != null) {
                insetsController2.setSystemUiFlag(8192);
            }
            windowInsetsController.setSystemBarsAppearance(8, 8);
        } else {
            if (window6 != null) {
                insetsController2.unsetSystemUiFlag(8192);
            }
            windowInsetsController.setSystemBarsAppearance(0, 8);
        }
        if (ComposeHelper.isLightColor(appearance)) {
            if (window6 != null) {
                insetsController2.setSystemUiFlag(16);
            }
            windowInsetsController.setSystemBarsAppearance(16, 16);
        } else {
            if (window6 != null) {
                insetsController2.unsetSystemUiFlag(16);
            }
            windowInsetsController.setSystemBarsAppearance(0, 16);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean consumed = super.onTouchEvent(event);
        if (consumed) {
            this.onDismiss.invoke();
        }
        return consumed;
    }
}
