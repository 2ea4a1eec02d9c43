/*
 * Kind 1 of the merged coroutine group HostsUnlockJob, moved out of it unchanged so that the app's
 * kinds 0 (the home screen's unlock prompt) and 2 (the feedback upload) compile. It is a library
 * body, not the app's: it launches a prompt job and a result job over an ActivityRef, a
 * ListenerHolder and a Callback, none of which the first commit holds, and no file constructs
 * kind 1. Stays out of the build (left-out list) with the other library internals.
 */
package unnamed;

final class PromptResultLaunch {
    // HostsUnlockJob.create, kind 1
    static Object create(Object context, Object second, Object first, Continuation continuation, Object obj) {
                HostsUnlockJob tunnelUnlockJob = new HostsUnlockJob((ActivityRef) context, (ListenerHolder) second, (Callback) first, continuation, (byte) 1);
                tunnelUnlockJob.scope = obj;
                return tunnelUnlockJob;
    }

    // HostsUnlockJob.invokeSuspend, kind 1
    static Object invokeSuspend(HostsUnlockJob self, Object object, Object context, Object second, Object first, Unit unit) {
                ResultKt.throwOnFailure(object);
                Scope scope = (Scope) self.scope;
                ActivityRef activityRef = (ActivityRef) context;
                // Hands both jobs to EffectRunner.launch with the same scope, then returns Unit.
                EffectRunner.launch(scope, null, new ShowPromptJob(activityRef, (ListenerHolder) second, null, (byte) 0), 1);
                EffectRunner.launch(scope, null, new ResultJob(activityRef, (Callback) first, null, (byte) 10), 1);
                return unit;
    }
}
