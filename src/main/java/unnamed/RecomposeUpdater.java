/*
 * Replays a hostPanel call with the five arguments captured at construction, which lets it serve
 * as a two-argument composable lambda. The incoming change argument is read and discarded.
 * Instead, the stored changed value, with its low bit forced on, is passed through
 * updateChangedFlags.
 */
package unnamed;

public final class RecomposeUpdater implements ComposeLambda {
    public final HostPanelState hostState;
    public final PanelAction onClick;
    public final PanelDimens dimens;
    public final Modifier modifier;
    public final PanelAction onDismiss;
    public final int changed;

    public RecomposeUpdater(HostPanelState hostState, PanelAction onClick, PanelDimens dimens, Modifier modifier, PanelAction onDismiss, int changed) {
        this.hostState = hostState;
        this.onClick = onClick;
        this.dimens = dimens;
        this.modifier = modifier;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        ComposeHelpers.hostPanel(this.hostState, this.onClick, this.dimens, this.modifier, this.onDismiss, composer, HostPortParser.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
