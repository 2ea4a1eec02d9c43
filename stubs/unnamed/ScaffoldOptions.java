/*
 * Stand-in for Compose UI's HapticFeedback (LocalHapticFeedback): performs a haptic effect on the
 * view the composition shows in.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.compose.runtime.Composer;

public final class ScaffoldOptions {
    public static final int LONG_PRESS = HapticFeedbackConstants.LONG_PRESS;
    public static final int TEXT_HANDLE_MOVE = HapticFeedbackConstants.TEXT_HANDLE_MOVE;

    public final View view;

    public ScaffoldOptions(View view) {
        this.view = view;
    }

    // The haptics of the composition's root view, one object per composition position
    public static ScaffoldOptions current(Composer composer) {
        View root = (View) ((ViewApplier) composer.getApplier()).getRoot();
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty() || ((ScaffoldOptions) remembered).view != root) {
            remembered = new ScaffoldOptions(root);
            composer.updateRememberedValue(remembered);
        }
        return (ScaffoldOptions) remembered;
    }

    public final void performHapticFeedback(int type) {
        this.view.performHapticFeedback(type);
    }
}
