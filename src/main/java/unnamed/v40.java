/*
 * FeedbackActivity's lambda group. Kind 0 is the activity's content: it remembers the form's
 * states (description, contact, sending, error text, the id of a sent report) and a coroutine
 * scope for the upload, and composes FeedbackContent with them; once a report is sent the content
 * shows the result with a button that runs kind 1. Kind 1 closes the activity.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;

import app.jallatia.feedback.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class v40 extends Lambda implements Function2, Task {
    public final byte kind;
    public final FeedbackActivity activity;

    public v40(FeedbackActivity activity, byte kind) {
        // The arity tells a composable lambda holding kind 0 that it is the Function2
        super(kind == 0 ? 2 : 0);
        this.kind = kind;
        this.activity = activity;
    }

    // Kind 0: the activity's content
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The upload runs in the composition's scope, so leaving the screen cancels it
            CoroutineScope scope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);
            MutableState description = remembered(composer, "");
            MutableState contact = remembered(composer, "");
            MutableState sending = remembered(composer, Boolean.FALSE);
            MutableState error = remembered(composer, null);
            MutableState sentId = remembered(composer, null);
            FeedbackContent content = new FeedbackContent(scope, new v40(this.activity, (byte) 1), description, contact, sending, error, sentId, this.activity);
            // The form while nothing is sent yet, then the sent report's id
            content.invoke(null, sentId.getValue(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Kind 1: done, back to where feedback was opened from
    @Override
    public final Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }

    // A state kept in the composition's slots, made with its initial value on the first pass
    private static MutableState remembered(Composer composer, Object initial) {
        Object state = composer.rememberedValue();
        if (state == Equality.EMPTY) {
            state = StateFlows.mutableStateOf(initial);
            composer.updateRememberedValue(state);
        }
        return (MutableState) state;
    }
}
