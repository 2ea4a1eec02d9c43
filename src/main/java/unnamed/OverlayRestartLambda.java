/*
 * Restart lambdas of the session overlay's root and toolbar: kinds 0, 1 and 2 recompose
 * sessionOverlay (registered when picture-in-picture hid it, after a full pass, and while the app
 * lock blocks it), kind 3 recomposes toolbar.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayRestartLambda implements Function2 {
    public final SessionController session;
    public final AppSettings appSettings;
    public final int changed;
    public final byte kind;

    public OverlayRestartLambda(SessionController session, AppSettings appSettings, int changed, byte kind) {
        this.session = session;
        this.appSettings = appSettings;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (kind == 3) {
            OverlayScreens.toolbar(session, appSettings, (Composer) composer, flags);
        } else {
            OverlayScreens.sessionOverlay(session, appSettings, (Composer) composer, flags);
        }
        return Unit.INSTANCE;
    }
}
