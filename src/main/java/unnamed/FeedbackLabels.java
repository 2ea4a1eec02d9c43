/*
 * The feedback screens' fixed labels, made once as composable lambdas (what Kotlin keeps in the
 * file's ComposableSingletons): the description and contact fields' labels and placeholders, the
 * share button's label, the crash card's two buttons and the button that opens feedback. Each
 * shows its string in a Text.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class FeedbackLabels extends Lambda implements Function2, Function3 {
    public static final ComposableLambda titleLabel = label(-1730311489, R.string.feedback_description_label, 2);
    public static final ComposableLambda titlePlaceholder = label(-1730311490, R.string.feedback_description_hint, 2);
    public static final ComposableLambda bodyLabel = label(-1730311491, R.string.feedback_contact_label, 2);
    public static final ComposableLambda bodyPlaceholder = label(-1730311492, R.string.feedback_contact_hint, 2);
    public static final ComposableLambda attachLabel = label(-1730311493, R.string.feedback_share, 3);
    // The crash card's buttons and the single send-feedback button
    public static final ComposableLambda crashDismiss = label(-1730311494, R.string.feedback_crash_dismiss, 3);
    public static final ComposableLambda crashSend = label(-1730311495, R.string.feedback_crash_send, 3);
    public static final ComposableLambda sendFeedback = label(-1730311496, R.string.feedback_open, 3);
    // The button under a sent report's id
    public static final ComposableLambda done = label(-1730311497, R.string.feedback_done, 3);

    public final int text;

    // The arity tells the composable lambda which of the two invokes this label is: 2 for a
    // field's label, 3 for a button's, which also gets the row scope
    public FeedbackLabels(int text, int arity) {
        super(arity);
        this.text = text;
    }

    private static ComposableLambda label(int key, int text, int arity) {
        return ComposableLambdaKt.composableLambdaInstance(key, false, new FeedbackLabels(text, arity));
    }

    // A field's label or placeholder
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Texts.text(Strings.stringResource(this.text, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // A button's label, in the button's row
    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        int changed = (Integer) p3;
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            Texts.text(Strings.stringResource(this.text, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
