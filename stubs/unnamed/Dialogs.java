/*
 * Stand-in for Compose UI's Dialog window and material3's ModalBottomSheet window: content composed
 * in its own composition (a child of the caller's, so it shares its recomposer and locals) inside
 * an android.app.Dialog. The window shows when the call enters the composition and is dismissed
 * when it leaves; back or a tap outside calls onDismiss, as onDismissRequest does.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

public final class Dialogs implements RememberObserver {
    // How the window sits on the screen: a dialog of the platform's width, a bottom sheet, or full screen
    public static final int DIALOG = 0;
    public static final int SHEET = 1;
    public static final int FULL_SCREEN = 2;

    public final Dialog dialog;
    public final FrameLayout root;
    public final Composition composition;
    public Task onDismiss;
    // The content of the caller's latest pass
    public final MutableState content = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.referentialEqualityPolicy());

    public Dialogs(Context context, CompositionContext parent, int style, boolean dismissOnOutside) {
        this.dialog = new Dialog(context);
        this.root = new FrameLayout(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(dismissOnOutside);
        // Back and a tap outside ask the caller to close, which it does by leaving the composition
        dialog.setOnCancelListener(d -> {
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        });
        Window window = dialog.getWindow();
        if (style == SHEET && window != null) {
            // A bottom sheet spans the width at the bottom of the screen
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (style == FULL_SCREEN && window != null) {
            // A dialog without the platform's default width fills the screen
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.composition = CompositionKt.Composition(new ViewApplier(root), parent);
    }

    /**
     * Emits the window: remembered at this place of the composition, its content set after each
     * pass of the caller (as a side effect, so that it composes outside the caller's pass).
     */
    public static void window(Composer composer, Task onDismiss, int style, Object content) {
        window(composer, onDismiss, style, true, content);
    }

    public static void window(Composer composer, Task onDismiss, int style, boolean dismissOnOutside, Object content) {
        composer.startReplaceGroup(1580412343);
        CompositionContext parent = ComposablesKt.rememberCompositionContext(composer, 0);
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new Dialogs(ComposerHelper.context(composer), parent, style, dismissOnOutside);
            composer.updateRememberedValue(remembered);
        }
        Dialogs window = (Dialogs) remembered;
        composer.recordSideEffect(() -> {
            window.onDismiss = onDismiss;
            // The window's composition is set once and draws the caller's latest content through a
            // state: setting it again fails while a pass of it waits to be applied, as when the
            // caller and the window read a state that changed. A composable lambda of its own, so
            // that what its content reads recomposes it
            boolean first = window.content.getValue() == null;
            window.content.setValue(content);
            if (first) {
                window.composition.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(1580412344, true,
                        (kotlin.jvm.functions.Function2) (c, changed) -> ((kotlin.jvm.functions.Function2) window.content.getValue()).invoke(c, changed)));
            }
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    @Override
    public final void onRemembered() {
        dialog.show();
    }

    @Override
    public final void onForgotten() {
        dialog.dismiss();
        composition.dispose();
    }

    @Override
    public final void onAbandoned() {
        composition.dispose();
    }
}
