/*
 * The toolbar panel's effect (kind 20, main version numbering), run again whenever the panel
 * opens or closes: an opened panel takes the focus, so that its buttons are reached first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PanelEffectLambda implements Function2 {
    public final SessionState state;
    public final PanelRequester requester;
    public final Continuation completion;
    public final byte kind;

    public PanelEffectLambda(SessionState state, PanelRequester requester, Continuation completion, byte kind) {
        this.state = state;
        this.requester = requester;
        this.completion = completion;
        this.kind = kind;
    }

    // Runs to its end at once, so the coroutine's continuation is not needed
    @Override
    public final Object invoke(Object scope, Object continuation) {
        if ((Boolean) state.panelOpen.getValue()) {
            requester.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
