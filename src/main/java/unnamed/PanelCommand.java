/*
 * Applies one panel or overlay change to SessionState, picked by the action byte, so one class can
 * back many UI callbacks. Each action sets a visibility flag or opens or closes the settings, menu
 * or toolbar; actions 12 and 13 close the menu before showing the keyboard or shortcuts, and every
 * action returns Unit.INSTANCE.
 */
package unnamed;

public final class PanelCommand implements Task {
    public final byte action;
    public final SessionState state;

    public PanelCommand(final SessionState state, final byte action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object run() {
        final Unit a = Unit.INSTANCE;
        final SessionState state = this.state;
        switch (action) {
            case 0: {
                state.bannerVisible.setValue(false);
                return a;
            }
            case 1: {
                state.setSettingsOpen(true);
                return a;
            }
            case 2: {
                state.setMenuOpen(true);
                return a;
            }
            case 3: {
                state.keyboardVisible.setValue(false);
                return a;
            }
            case 4: {
                state.shortcutsVisible.setValue(false);
                return a;
            }
            case 5: {
                state.tipVisible.setValue(false);
                return a;
            }
            // Actions 6 and 8 both close settings, just as 4 and 9 both hide shortcuts.
            case 6: {
                state.setSettingsOpen(false);
                return a;
            }
            case 7: {
                state.setToolbarOpen(true);
                return a;
            }
            case 8: {
                state.setSettingsOpen(false);
                return a;
            }
            case 9: {
                state.shortcutsVisible.setValue(false);
                return a;
            }
            case 10: {
                state.setToolbarOpen(false);
                return a;
            }
            case 11: {
                state.setMenuOpen(false);
                return a;
            }
            case 12: {
                state.setMenuOpen(false);
                state.keyboardVisible.setValue(true);
                return a;
            }
            case 13: {
                state.setMenuOpen(false);
                state.shortcutsVisible.setValue(true);
                return a;
            }
            // Any other action, including a negative byte, closes the menu and opens the toolbar.
            default: {
                state.setMenuOpen(false);
                state.setToolbarOpen(true);
                return a;
            }
        }
    }
}
