/*
 * Rows of the forms and settings screens: a hint (a line of text in the secondary colour) and a
 * switch row (a title with its description, and the switch at the end; a tap anywhere on the row
 * flips it).
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsRows {
    private SettingsRows() {
    }

    public static void hintText(String text, Composer composer, int changed) {
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        Texts.text(text, null, theme.colors.secondaryContent, 0L, null, 0L, null, 0L, 0, false, 0, 0, theme.typography.caption, composer, 0, 0, 1 << 14);
    }

    public static void switchRow(String title, String description, boolean checked, StateObserver onCheckedChange, Composer composer, int changed) {
        composer.startReplaceGroup(-1994160215);
        Modifier row = SwitchHelper.toggleable(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), checked, null, onCheckedChange);
        ComposerHelper.layout(composer, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), row, null, (Function2) (c, changed1) -> {
            Composer inner = (Composer) c;
            ComposerHelper.layout(inner, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                    BoxScope.scope.weight(EmptyModifier.INSTANCE, 1.0f, true), null, (Function2) (c2, changed2) -> {
                        HomeRows.text(title, (Composer) c2);
                        hintText(description, (Composer) c2, 0);
                        return Unit.INSTANCE;
                    });
            Icons.switchControl(checked, onCheckedChange, EmptyModifier.INSTANCE, inner);
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
