/*
 * Captures a SavedHost, state, events and five callbacks at construction, and on f passes them all
 * to ScaffoldScreen.runScaffold together with the composer taken from its first argument.
 */
package unnamed;

public final class ScaffoldAction implements ab0 {
    public final SavedHost scope;
    public final aw0 state;
    public final yy0 events;
    public final la0 onStart;
    public final la0 onStop;
    public final la0 onClose;
    public final la0 onReset;
    public final la0 onDismiss;

    public ScaffoldAction(SavedHost savedHost, aw0 state, yy0 events, la0 task, la0 task2, la0 task3, la0 task4, la0 task5, int flags) {
        this.scope = savedHost;
        this.state = state;
        this.events = events;
        this.onStart = task;
        this.onStop = task2;
        this.onClose = task3;
        this.onReset = task4;
        this.onDismiss = task5;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        tb0 composer = (tb0) obj;
        int changed = ot.M(1);
        // The captured values go through unchanged in constructor order, so the callbacks keep
        // their positions from the constructor.
        ScaffoldScreen.runScaffold(this.scope, this.state, this.events, this.onStart, this.onStop, this.onClose, this.onReset, this.onDismiss, composer, changed);
        return qa2.a;
    }
}
