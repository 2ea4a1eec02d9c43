/*
 * Captures a SavedHost, state, events and five callbacks at construction, and on invoke passes them
 * all to the saved-host card (HomeRows.hostCard) together with the composer taken from its first
 * argument: the card's restart lambda, which recomposes it by itself.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldAction implements Function2 {
    public final SavedHost scope;
    public final HostIcon state;
    public final Modifier events;
    public final Task onStart;
    public final Task onStop;
    public final Task onClose;
    public final Task onReset;
    public final Task onDismiss;

    public ScaffoldAction(SavedHost savedHost, HostIcon state, Modifier events, Task task, Task task2, Task task3, Task task4, Task task5, int flags) {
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
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The captured values go through unchanged in constructor order, so the callbacks keep
        // their positions from the constructor.
        HomeRows.hostCard(this.scope, this.state, this.events, this.onStart, this.onStop, this.onClose, this.onReset, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
