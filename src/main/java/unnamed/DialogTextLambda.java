/*
 * Dialog buttons that only close their dialog, merged into one class and chosen by kind (main
 * version numbering): kind 0 closes the session info dialog (PanelCommand 9), kind 1 the
 * end-session dialog (PanelCommand 8).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body of a dismiss-only text button: the kind picks both its label and the
 * PanelCommand it runs when pressed, and when Compose allows skipping it draws nothing and keeps
 * its previous output.
 */
public final class DialogTextLambda implements Function2 {
    public final SessionState state;
    public final byte kind;

    public DialogTextLambda(SessionState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        // Low two bits of 2 mean Compose reports no changed parameters, so the group may be
        // skipped; otherwise the button is emitted again.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        int label;
        Task close;
        switch (kind) {
            case 0:
                label = R.string.session_action_close;
                close = new PanelCommand(state, (byte) 9);
                break;
            case 1:
                label = R.string.session_action_cancel;
                close = new PanelCommand(state, (byte) 8);
                break;
            // No button exists for any other kind, so such an instance fails the first time it is
            // composed.
            default:
                throw new IllegalStateException("DialogTextLambda kind " + kind);
        }
        Controls.textButton(close, null, false, null, null, null, (Function2) (c, ch) -> {
            OverlayComponents.text(StringResources.stringResource(label, (Composer) c), null, null, (Composer) c);
            return Unit.INSTANCE;
        }, composer, 0, 510);
        return Unit.INSTANCE;
    }
}
