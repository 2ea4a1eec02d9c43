/*
 * actionIconButton's restart lambda: recomposes the button with its arguments, the ones left out
 * marked again by the default bits.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one actionIconButton call so the composer can run it again when its scope
 * is recomposed: invoke passes the stored icon, action, colour, modifier and click task back with
 * the composer it is given. The changed flags get their lowest bit set and go through
 * updateChangedFlags, the defaults mask is passed as captured, and the second argument is ignored.
 */
public final class IconButtonRestartLambda implements Function2 {
    public final IconSpec icon;
    public final String action;
    public final ColorOps color;
    public final Modifier modifier;
    public final Task onClick;
    public final int changed;
    public final int defaults;

    public IconButtonRestartLambda(IconSpec icon, String action, ColorOps color, Modifier modifier, Task onClick, int changed, int defaults) {
        this.icon = icon;
        this.action = action;
        this.color = color;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object ignored) {
        OverlayScreens.actionIconButton(icon, action, color, modifier, onClick, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
