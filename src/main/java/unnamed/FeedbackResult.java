/*
 * The feedback screen after a report was sent: the id that the server gave it, and a button that
 * closes the screen (onDone).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

public final class FeedbackResult {
    private FeedbackResult() {
    }

    public static void render(String result, Task onDone, Composer composer, int changed) {
        composer.startReplaceGroup(-478121747);
        String sent = Strings.stringResource(R.string.feedback_sent, composer).replace("%1$s", result);
        Texts.text(sent, ModifierUtils.padding(EmptyModifier.INSTANCE, 0.0f, 8.0f, 0.0f, 16.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        Buttons.primaryButton(onDone, EmptyModifier.INSTANCE, true, null, null, null, null, null, FeedbackLabels.done, composer, 805306368, 504);
        composer.endReplaceGroup();
    }
}
