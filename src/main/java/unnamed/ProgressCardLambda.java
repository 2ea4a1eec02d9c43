/*
 * progressCard's restart lambda: recomposes the card with its transfers and click handler. Kind 0
 * is registered when no transfer was active (nothing shown), kind 1 after a full pass.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressCardLambda implements Function2 {
    public final FileSender transfers;
    public final Task onClick;
    public final int changed;
    public final byte kind;

    public ProgressCardLambda(FileSender transfers, Task onClick, int changed, byte kind) {
        this.transfers = transfers;
        this.onClick = onClick;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        OverlayScreens.progressCard(transfers, onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
