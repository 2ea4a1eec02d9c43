/*
 * Stand-in for material3's DropdownMenu and DropdownMenuItem. An expanded menu is a small dialog
 * window holding a column of its items (a tap outside or back calls onDismiss); an item is a
 * clickable row with its text and trailing icon, enabled unless the caller says otherwise.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Menus {
    private Menus() {
    }

    /** DropdownMenu(expanded, onDismissRequest, modifier, offset, scrollState, shape, containerColor, tonalElevation, content). */
    public static void dropdownMenu(boolean expanded, Task onDismiss, Modifier modifier, Object offset, Object scrollState, RoundShape shape,
                                    long containerColor, float tonalElevation, Object content, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-1520617163);
        if (expanded) {
            long color = ((ThemeValues) composer.consume(Themes.localTheme)).colors.panelBackground;
            Modifier column = (modifier != null ? modifier : EmptyModifier.INSTANCE)
                    .then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, shape, color, true));
            Function2<Composer, Integer, Unit> body = (c, ch) -> {
                ComposerHelper.layout(c, new ColumnPolicy(true, LineArrangement.top, Gravity.START), column, BoxScope.scope, content);
                return Unit.INSTANCE;
            };
            Dialogs.window(composer, onDismiss, Dialogs.DIALOG, body);
        }
        composer.endReplaceGroup();
    }

    /** DropdownMenuItem(text, onClick, modifier, trailingIcon, enabled, colors, contentPadding); mask bit 4 leaves enabled at true. */
    public static void menuItem(Object text, Task onClick, Modifier modifier, Object trailingIcon, boolean enabled, Object colors,
                                Object contentPadding, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(1826340448);
        Modifier row = ModifierUtils.paddingSymmetric(ModifierUtils.fillMaxWidth(modifier != null ? modifier : EmptyModifier.INSTANCE, 1f), 12f, 12f)
                .then(new ModifierElement(ModifierElement.CLICK, 0f, 0f, 0f, 0f, onClick, null, (mask & 16) != 0 || enabled));
        ComposerHelper.startLayout(composer, NodeConstructor.BUTTON_LAYOUT, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), row);
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new BoxPolicy(BoxAlignment.topStart, false),
                BoxScope.scope.weight(EmptyModifier.INSTANCE, 1f, true));
        ComposerHelper.invokeSlot(text, null, composer);
        composer.endNode();
        ComposerHelper.invokeSlot(trailingIcon, null, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
