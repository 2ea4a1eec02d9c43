/*
 * The label of a key button in the keyboard bar (kind 2, main version numbering): the key's
 * symbol or name, as the content of the button's row.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class KeyLabelLambda implements Function3 {
    public final String label;
    public final byte kind;

    public KeyLabelLambda(String label, byte kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();
        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            OverlayComponents.text(label, null, null, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
