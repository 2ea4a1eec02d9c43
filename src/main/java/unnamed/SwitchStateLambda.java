/*
 * The trailing switch of a settings row (kind 1, main version numbering): shows whether the
 * setting is on; the row itself takes the tap.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchStateLambda implements Function2 {
    public final byte kind;
    public final boolean checked;

    public SwitchStateLambda(byte kind, boolean checked) {
        this.kind = kind;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            Icons.switchControl(checked, null, null, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
