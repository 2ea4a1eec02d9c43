/*
 * A key's menu item label in the key picker (kind 21, main version numbering): the key's label
 * text, such as "A", "5" or "F12".
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyLabel implements Function2 {
    public final String text;
    public final byte kind;

    public KeyLabel(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        if (kind != 21) {
            throw new IllegalStateException("no label of kind " + kind);
        }
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Texts.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
