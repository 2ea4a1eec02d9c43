/*
 * The text of a display menu item: the display's name, and its size in the secondary colour
 * after it when there is one.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose calls this with the composer and the caller's change flags; a null value shows the name
 * alone.
 */
public final class LabelValueLambda implements Function2 {
    public final String label;
    public final String value;

    public LabelValueLambda(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        // With flags of 2 the first argument is false, so the composer may skip the group and keep
        // the previous output.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The theme is read before the layout opens, since the size text needs its secondary
        // colour.
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        // Opens a layout node holding the name and the optional size, spaced 8.0 apart; endNode
        // closes it.
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(false, new LineArrangement(Gravity.START, 8.0f), Gravity.CENTER_VERTICAL),
                EmptyModifier.INSTANCE);
        OverlayComponents.text(label, null, null, composer);
        if (value != null) {
            OverlayComponents.text(value, null, new TextStyleSpec(12.0f, false, theme.colors.secondaryContent), composer);
        }
        composer.endNode();
        return Unit.INSTANCE;
    }
}
