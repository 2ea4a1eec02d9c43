/*
 * Composable labels that show one fixed string, merged into one class and chosen by kind (main
 * version numbering): kind 22 is the label of a modifier-key chip in the settings dialog.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelLambda implements Function2 {
    public final String label;
    public final byte kind;

    public LabelLambda(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        if (kind != 22) {
            throw new IllegalStateException("LabelLambda kind " + kind);
        }
        // Bit 0 and the 3 mask say whether the caller changed anything; a still label is skipped
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Texts.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
