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

    public ScaffoldAction(SavedHost savedHost, HostIcon icon, Modifier modifier, Task onClick, Task onEdit, Task onDelete, Task onWake, Task onAddToHome, int flags) {
        this.scope = savedHost;
        this.state = icon;
        this.events = modifier;
        this.onStart = onClick;
        this.onStop = onEdit;
        this.onClose = onDelete;
        this.onReset = onWake;
        this.onDismiss = onAddToHome;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The captured values go through unchanged in constructor order, so the callbacks keep
        // their positions from the constructor.
        HomeRows.hostCard(this.scope, this.state, this.events, this.onStart, this.onStop, this.onClose, this.onReset, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
