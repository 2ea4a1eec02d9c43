/*
 * The transfer progress card in the overlay's bottom column (kind 7, main version numbering): the
 * session's transfers, and a tap opens the transfers sheet. (ComposeContentLambda kind 7 is the
 * same lambda in a group that is not built yet.)
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class HostsPanelLambda implements Function3 {
    public final SessionController session;
    public final SessionState state;
    public final byte kind;

    public HostsPanelLambda(SessionController session, SessionState state, byte kind) {
        this.session = session;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        boolean invalid = composer.changedInstance(state);
        Object onClick = composer.rememberedValue();
        if (invalid || onClick == ComposerEmpty.EMPTY) {
            onClick = new PanelCommand(state, (byte) 7);
            composer.updateRememberedValue(onClick);
        }
        OverlayScreens.progressCard(session.scrollController, (Task) onClick, composer, 0);
        return Unit.INSTANCE;
    }
}
