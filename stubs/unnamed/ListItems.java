/*
 * Stand-in for material3's ListItem: a horizontal layout node on the item's container colour with
 * the leading content, then a column of the overline, headline and supporting content, then the
 * trailing content; each slot is a composable lambda, or null when left out.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItems {
    private ListItems() {
    }

    public static void listItem(Object headline, Modifier modifier, Object overline, Object supporting, Object leading, Object trailing,
                                ItemColors colors, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-1647707763);
        Modifier base = ModifierUtils.fillMaxWidth(modifier != null ? modifier : EmptyModifier.INSTANCE, 1.0f);
        if (colors != null) {
            base = base.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, colors.container, true));
        }
        ComposerHelper.layout(composer, new ColumnPolicy(false, new LineArrangement(Gravity.START, 16.0f), Gravity.CENTER_VERTICAL),
                ModifierUtils.padding(base, 16.0f, 12.0f, 16.0f, 12.0f), null, (Function2) (c, unused) -> {
                    Composer row = (Composer) c;
                    ComposerHelper.invokeSlot(leading, null, row);
                    // The texts take the width the leading and trailing content leave
                    ComposerHelper.layout(row, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                            BoxScope.scope.weight(EmptyModifier.INSTANCE, 1.0f, true), null, (Function2) (c2, unused2) -> {
                                ComposerHelper.invokeSlot(overline, null, (Composer) c2);
                                ComposerHelper.invokeSlot(headline, null, (Composer) c2);
                                ComposerHelper.invokeSlot(supporting, null, (Composer) c2);
                                return Unit.INSTANCE;
                            });
                    ComposerHelper.invokeSlot(trailing, null, row);
                    return Unit.INSTANCE;
                });
        composer.endReplaceGroup();
    }
}
