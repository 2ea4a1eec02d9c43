/*
 * A key action's menu item label (kind 1, main version numbering): the action's name, as the
 * settings list shows key bindings.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyActionLabel implements Function2 {
    public final KeyAction action;
    public final byte kind;

    public KeyActionLabel(KeyAction action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        if (kind != 1) {
            throw new IllegalStateException("no label of kind " + kind);
        }
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Texts.text(action.name(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
