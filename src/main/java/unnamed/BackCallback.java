/*
 * Back handlers merged into one class, chosen by kind. Kind 2 is the session screen's: a back press
 * first closes the floating panel or the settings sheet when one is open, and otherwise leaves the
 * session, which onDestroy then shuts down.
 */
package unnamed;

import app.jallatia.session.SessionActivity;

public final class BackCallback extends BackPressedCallback {
    public final Object owner;
    public final byte kind;

    public BackCallback(Object owner, byte kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 2: {
                SessionActivity activity = (SessionActivity) this.owner;
                SessionController controller = activity.controller;
                if (controller == null) {
                    Equality.throwUninitialized("controller");
                    throw null;
                }
                SessionState state = controller.sessionState;
                if ((Boolean) state.panelOpen.getValue()) {
                    state.panelOpen.setValue(Boolean.FALSE);
                    return;
                }
                if ((Boolean) state.settingsOpen.getValue()) {
                    state.settingsOpen.setValue(Boolean.FALSE);
                    return;
                }
                activity.finish();
                return;
            }
            default:
                throw new IllegalStateException("BackCallback kind " + this.kind);
        }
    }
}
