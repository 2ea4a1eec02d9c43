/*
 * Icon slots of the session overlay, merged into one class and chosen by kind (main version
 * numbering): kind 9 is an icon button's icon, tinted by the colour given (the theme's when none)
 * and described by the action; kind 8 recomposes iconMenuItem (its restart lambda).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconTextLambda implements Function2 {
    public final IconSpec icon;
    public final String text;
    public final Object extra;
    public final int changed;
    public final byte kind;

    public IconTextLambda(IconSpec icon, String action, ColorOps color, byte kind) {
        this.icon = icon;
        this.text = action;
        this.extra = color;
        this.changed = 0;
        this.kind = kind;
    }

    public IconTextLambda(IconSpec icon, String text, Task onClick, int changed, byte kind) {
        this.icon = icon;
        this.text = text;
        this.extra = onClick;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        if (kind == 8) {
            OverlayScreens.iconMenuItem(icon, text, (Task) extra, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        }
        int flags = ((Number) p2).intValue();
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (kind != 9) {
            throw new IllegalStateException("IconTextLambda kind " + kind);
        }
        Icons.icon(icon, text, null, extra != null ? ((ColorOps) extra).value : ColorOps.unspecified, composer);
        return Unit.INSTANCE;
    }
}
