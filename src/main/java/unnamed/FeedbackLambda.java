/*
 * The feedback form's send button. It marks the form as sending and clears the last error, then
 * uploads the report (description and contact) off the main thread in the screen's scope. A sent
 * report's id goes to sentId, which turns the screen to the result; a failure becomes the error
 * text shown under the form. Sending ends in every case, so the form can be used again.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FeedbackLambda extends Lambda implements Task {
    public final CoroutineScope scope;
    public final MutableState sending;
    public final MutableState error;
    public final Context context;
    public final MutableState description;
    public final MutableState contact;
    public final MutableState sentId;

    public FeedbackLambda(CoroutineScope scope, MutableState sending, MutableState error, Context context, MutableState description, MutableState contact, MutableState sentId) {
        super(0);
        this.scope = scope;
        this.sending = sending;
        this.error = error;
        this.context = context;
        this.description = description;
        this.contact = contact;
        this.sentId = sentId;
    }

    @Override
    public final Object invoke() {
        this.sending.setValue(Boolean.TRUE);
        this.error.setValue(null);
        // The upload blocks on the network, so it runs on the IO dispatcher; state writes from
        // there reach the screen through the snapshot system. The upload itself is HostsUnlockJob
        // kind 2, which reads the two fields and hands back the report's id or a Failure.
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> {
            Object sent = ((Result) new HostsUnlockJob(this.context, this.description, this.contact, null).invoke(scope, continuation)).value;
            Throwable e = sent instanceof Failure ? ((Failure) sent).cause : null;
            if (e == null) {
                this.sentId.setValue(sent);
            } else if (e instanceof RateLimitException) {
                this.error.setValue(this.context.getString(R.string.feedback_rate_limited));
            } else {
                AppLog.INSTANCE.log("feedback: not sent: " + e);
                this.error.setValue(this.context.getString(R.string.feedback_not_sent, String.valueOf(e.getMessage())));
            }
            this.sending.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
