/*
 * Applies one panel or overlay change to SessionState, picked by the action byte, so one class can
 * back many UI callbacks. Each action opens or closes one of the overlay's sheets and dialogs;
 * actions 12 and 13 close the settings sheet before showing help or the session info, and every
 * action returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class PanelCommand implements Task {
    public final byte action;
    public final SessionState state;

    public PanelCommand(final SessionState state, final byte action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final Unit a = Unit.INSTANCE;
        final SessionState state = this.state;
        switch (action) {
            case 0: {
                state.bannerVisible.setValue(false);
                return a;
            }
            case 1: {
                state.sessionDialogOpen.setValue(true);
                return a;
            }
            case 2: {
                state.settingsOpen.setValue(true);
                return a;
            }
            case 3: {
                state.helpOpen.setValue(false);
                return a;
            }
            case 4: {
                state.infoDialogOpen.setValue(false);
                return a;
            }
            case 5: {
                state.unlockPrompt.setValue(false);
                return a;
            }
            // Actions 6 and 8 both close the end-session dialog, just as 4 and 9 both close the info.
            case 6: {
                state.sessionDialogOpen.setValue(false);
                return a;
            }
            case 7: {
                state.transfersOpen.setValue(true);
                return a;
            }
            case 8: {
                state.sessionDialogOpen.setValue(false);
                return a;
            }
            case 9: {
                state.infoDialogOpen.setValue(false);
                return a;
            }
            case 10: {
                state.transfersOpen.setValue(false);
                return a;
            }
            case 11: {
                state.settingsOpen.setValue(false);
                return a;
            }
            case 12: {
                state.settingsOpen.setValue(false);
                state.helpOpen.setValue(true);
                return a;
            }
            case 13: {
                state.settingsOpen.setValue(false);
                state.infoDialogOpen.setValue(true);
                return a;
            }
            // Any other action, including a negative byte, closes the settings and opens the transfers.
            default: {
                state.settingsOpen.setValue(false);
                state.transfersOpen.setValue(true);
                return a;
            }
        }
    }
}
