/*
 * Applies a Change to a FlagHolder and starts or stops the related work to match. Nothing runs
 * unless the change's enabled flag differs from the holder's. Then the flag is written and sync is
 * started or stopped. A ChangeJob is launched when enabling with a current anchor, and the
 * CancelHandle is cancelled when disabling.
 */
package unnamed;

public final class StateChangeHandler implements StateObserver {
    public final FlagHolder flagHolder;
    public final boolean enabled;
    public final ChangeContext context;
    public final Source source;
    public final ImeOptions sink;
    public final CoroutineHelper helper;
    public final CancelHandle cancelable;
    public final Scope launchScope;
    public final Dispatcher dispatcher;

    public StateChangeHandler(FlagHolder flagHolder, boolean enabled, ChangeContext context, Source source, ImeOptions sink, CoroutineHelper helper, CancelHandle cancelable, Scope launchScope, Dispatcher dispatcher) {
        this.flagHolder = flagHolder;
        this.enabled = enabled;
        this.context = context;
        this.source = source;
        this.sink = sink;
        this.helper = helper;
        this.cancelable = cancelable;
        this.launchScope = launchScope;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object onStateChanged(Object state) {
        Change change = (Change) state;
        FlagHolder holder = this.flagHolder;
        if (holder.isEnabled() != change.isEnabled()) {
            boolean enabled = change.isEnabled();
            holder.state.setValue(enabled);
            // isEnabled is read after the write above, so it is the new flag. Sync starts only
            // when it and the constructor's enabled are both true; in every other case
            // Layouts.stop runs, even while enabling.
            if (holder.isEnabled() && this.enabled) {
                Layouts.startSync(context, holder, source, sink, helper);
            } else {
                Layouts.stop(holder);
            }

            if (change.isEnabled()) {
                Anchor anchor = holder.current();
                if (anchor != null) {
                    ChangeJob job = new ChangeJob(dispatcher, source, holder, anchor, helper, null, (byte) 2);
                    EffectRunner.launch(launchScope, null, job, 3);
                }
            }

            if (!change.isEnabled()) {
                cancelable.cancel(null);
            }
        }

        return qa2.a;
    }
}
