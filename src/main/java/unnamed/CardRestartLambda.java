/*
 * overlayCard's restart lambda: recomposes the status card with its model.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardRestartLambda implements Function2 {
    public final ClipboardStatus model;
    /**
     * The changed flags from the first overlayCard call, passed on again each time the card
     * restarts.
     */
    public final int changed;

    public CardRestartLambda(ClipboardStatus model, int changed) {
        this.model = model;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        // Setting bit 1 forces this call, so overlayCard redraws the card with model instead of
        // skipping it as unchanged.
        OverlayScreens.overlayCard(model, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
