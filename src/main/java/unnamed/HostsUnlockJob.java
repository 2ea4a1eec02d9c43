/*
 * Coroutine body with three behaviours chosen by kind, sharing the context, first and second
 * fields. Kind 0 clears stored credentials on supported devices and shows a biometric prompt while
 * the unlock flag is false; AppContentBlock runs it as the locked home screen's effect. Kind 1, a
 * library body, stands apart in PromptResultLaunch (left out). Kind 2 sends feedback built from two
 * state values and returns the outcome as a Result; FeedbackLambda runs it. invoke makes a fresh
 * copy through create, which attaches the scope argument, and then runs invokeSuspend on that
 * copy.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.mirra.android.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HostsUnlockJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object context;
    /**
     * Set only by create on the copy it returns; invokeSuspend reads it as the Scope.
     */
    public Object scope;

    /**
     * Always builds kind 2, storing description as first and contact as second.
     */
    public HostsUnlockJob(Context context, MutableState description, MutableState contact, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 2;
        this.first = description;
        this.second = contact;
        this.context = context;
    }

    /**
     * Arguments arrive as context, second, first, so callers must keep that order when copying
     * fields.
     */
    public HostsUnlockJob(Object context, Object second, Object first, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.context = context;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        // Kinds 0 and 1 discard what invokeSuspend returns and give Unit; other kinds pass its
        // return value through, which is the Result for kind 2.
        switch (kind) {
            case 0:
                ((HostsUnlockJob) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((HostsUnlockJob) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                return ((HostsUnlockJob) create(scope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (kind) {
            case 0:
                // Each branch copies the receiver's fields into a new instance of the same kind
                // and attaches obj as its scope, leaving the receiver unchanged.
                HostsUnlockJob hostsUnlockJob = new HostsUnlockJob((Context) context, (CredentialsStore) second, (MutableState) first, continuation, (byte) 0);
                hostsUnlockJob.scope = obj;
                return hostsUnlockJob;
            default:
                HostsUnlockJob feedbackJob = new HostsUnlockJob((Context) context, (MutableState) first, (MutableState) second, continuation);
                feedbackJob.scope = obj;
                return feedbackJob;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                MutableState unlockRequired = (MutableState) first;
                CoroutineScope scope = (CoroutineScope) this.scope;
                // Rethrows if the resumed value carries a failure, before any side effect runs.
                ResultKt.throwOnFailure(object);
                Context androidContext = (Context) context;
                if (DeviceChecks.isSupported(androidContext)) {
                    CredentialsStore credentialsStore = (CredentialsStore) second;
                    // Any throwable from clearing is dropped, so the prompt below still gets its
                    // chance to show.
                    try {
                        CredentialsStore.clear(credentialsStore);
                    }
                    catch (Throwable ignored1) {}
                }
                // The flag is set before prompting, so a later run that finds it still true shows
                // no second prompt.
                if (!(Boolean) unlockRequired.getValue()) {
                    unlockRequired.setValue(Boolean.TRUE);
                    BiometricUnlockHelper biometricUnlockHelper = BiometricUnlockHelper.INSTANCE;
                    String title = androidContext.getString(R.string.hosts_unlock_title);
                    biometricUnlockHelper.showPrompt(androidContext, title, null, new DefaultTask((byte) 14));
                }
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                ResultKt.throwOnFailure(object);
                Context androidContext = (Context) context;
                State descriptionState = (MutableState) first;
                State contactState = (MutableState) second;
                Object result;
                try {
                    MutableState feedbackEnabledState = FeedbackSender.enabledFlow;

                    String description = (String) descriptionState.getValue();
                    String contact = (String) contactState.getValue();
                    // Any throwable from reading the values or sending is caught and wrapped in
                    // Failure, so the caller gets a Result instead of an exception.
                    result = FeedbackSender.sendFeedback(androidContext, description, contact);
                } catch (Throwable throwable) {
                    result = new Failure(throwable);
                }
                return new Result(result);
            }
        }
    }
}
