/*
 * A display mode's segment label in the settings (kind 2, main version numbering): the mode's name
 * as the display dialog words it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClarityLabel implements Function2 {
    public final ClarityLevel level;
    public final byte kind;

    public ClarityLabel(ClarityLevel level, byte kind) {
        this.level = level;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        if (kind != 2) {
            throw new IllegalStateException("no label of kind " + kind);
        }
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Texts.text(StringResources.stringResource(SettingsDialogLambda.labelOf(level), composer), null, 0L, 0L, null, 0L, null, 0L, 0,
                    false, 1, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
