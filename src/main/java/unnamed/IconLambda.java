/*
 * The leading icon of a settings menu row (kind 29, main version numbering).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the stored icon with no content description, no modifier and an unspecified tint. When the
 * low two bits of the changed flags are 2, composer.shouldExecute decides whether drawing may be
 * skipped. A skipped call jumps to the end of its group instead of drawing.
 */
public final class IconLambda implements Function2 {
    public final IconSpec icon;
    public final byte kind;

    public IconLambda(IconSpec icon, byte kind) {
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            Icons.icon(icon, null, null, ColorOps.unspecified, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
