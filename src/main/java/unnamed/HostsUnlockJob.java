/*
 * Coroutine body with three behaviours chosen by kind, sharing the context, first and second
 * fields. Kind 0 clears stored credentials on supported devices and shows a biometric prompt while
 * the unlock flag is false. Kind 1 hands a prompt job and a result job to the scope. Kind 2 sends
 * feedback built from two config values and returns the outcome as a Result. invoke makes a fresh
 * copy through create, which attaches the scope argument, and then runs invokeSuspend on that
 * copy.
 */
package unnamed;

import android.content.Context;

import app.mirra.android.R;

public final class HostsUnlockJob extends SuspendLambda implements ComposeLambda {

    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object context;
    /**
     * Set only by create on the copy it returns; invokeSuspend reads it as the Scope.
     */
    public Object scope;

    /**
     * Always builds kind 2, storing ticker as first and unlockRequested as second.
     */
    public HostsUnlockJob(Context context, ConfigValue ticker, ConfigValue unlockRequested, Continuation<?> continuation) {
        super(2, continuation);
        this.kind = (byte) 2;
        this.first = ticker;
        this.second = unlockRequested;
        this.context = context;
    }

    /**
     * Arguments arrive as context, second, first, so callers must keep that order when copying
     * fields.
     */
    public HostsUnlockJob(Object context, Object second, Object first, Continuation<?> continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.context = context;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Scope scope = (Scope) p1;
        Continuation continuation = (Continuation) p2;
        // Kinds 0 and 1 discard what invokeSuspend returns and give Unit; other kinds pass its
        // return value through, which is the Result for kind 2.
        switch (kind) {
            case 0:
                ((HostsUnlockJob) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((HostsUnlockJob) create(continuation, scope)).invokeSuspend(unit);
                return unit;
            default:
                return ((HostsUnlockJob) create(continuation, scope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object context = this.context;
        switch (kind) {
            case 0:
                // Each branch copies the receiver's fields into a new instance of the same kind
                // and attaches obj as its scope, leaving the receiver unchanged.
                HostsUnlockJob hostsUnlockJob = new HostsUnlockJob((Context) context, (CredentialsStore) second, (ConfigValue) first, continuation, (byte) 0);
                hostsUnlockJob.scope = obj;
                return hostsUnlockJob;
            case 1:
                HostsUnlockJob tunnelUnlockJob = new HostsUnlockJob((ActivityRef) context, (ListenerHolder) second, (Callback) first, continuation, (byte) 1);
                tunnelUnlockJob.scope = obj;
                return tunnelUnlockJob;
            default:
                HostsUnlockJob feedbackJob = new HostsUnlockJob((Context) context, (ConfigValue) first, (ConfigValue) second, continuation);
                feedbackJob.scope = obj;
                return feedbackJob;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        Object context = this.context;
        switch (kind) {
            case 0: {
                ConfigValue unlockRequired = (ConfigValue) first;
                Scope scope = (Scope) this.scope;
                // Rethrows if the resumed value carries a failure, before any side effect runs.
                ResultKt.throwOnFailure(object);
                Context context2 = (Context) context;
                if (DeviceChecks.isSupported(context2)) {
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
                    String stringResult = context2.getString(R.string.hosts_unlock_title);
                    biometricUnlockHelper.showPrompt(context2, stringResult, null, new PromptTask((byte) 14));
                }
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                Scope scope = (Scope) this.scope;
                ActivityRef activityRef = (ActivityRef) context;
                // Hands both jobs to EffectRunner.launch with the same scope, then returns Unit.
                EffectRunner.launch(scope, null, new ShowPromptJob(activityRef, (ListenerHolder) second, null, (byte) 0), 1);
                EffectRunner.launch(scope, null, new ResultJob(activityRef, (Callback) first, null, (byte) 10), 1);
                return unit;
            }
            default: {
                Scope scope = (Scope) this.scope;
                ResultKt.throwOnFailure(object);
                Context context2 = (Context) context;
                ReadableValue feedbackCallback = (ConfigValue) first;
                ReadableValue feedbackCto = (ConfigValue) second;
                Object result;
                try {
                    MutableState feedbackEnabledState = FeedbackSender.enabledFlow;

                    String callbackUrl = (String) feedbackCallback.getValue();
                    String feedbackMessage = (String) feedbackCto.getValue();
                    // Any throwable from reading the values or sending is caught and wrapped in
                    // Failure, so the caller gets a Result instead of an exception.
                    result = FeedbackSender.sendFeedback(context2, callbackUrl, feedbackMessage);
                } catch (Throwable throwable) {
                    result = new Failure(throwable);
                }
                return new Result(result);
            }
        }
    }
}
