/*
 * Stand-in for material3's ModalBottomSheet and rememberModalBottomSheetState: the sheet is a dialog
 * window at the bottom of the screen holding its content (a ColumnScope lambda) in a column on the
 * panel colour. Back or a tap outside call onDismissRequest.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomSheets {
    private BottomSheets() {
    }

    public static PanelSheetState rememberSheetState(Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Composer.Companion.getEmpty()) {
            state = new PanelSheetState();
            composer.updateRememberedValue(state);
        }
        return (PanelSheetState) state;
    }

    public static void modalSheet(Task onDismiss, Modifier modifier, PanelSheetState sheetState, float maxWidth, boolean gesturesEnabled,
                                  Object shape, long containerColor, long contentColor, long scrimColor, Object dragHandle,
                                  Object insets, Object properties, Object content, Composer composer, int changed) {
        composer.startReplaceGroup(-1925474961);
        long color = ((ThemeValues) composer.consume(Themes.localTheme)).colors.panelBackground;
        Modifier column = ModifierUtils.fillMaxWidth(modifier != null ? modifier : EmptyModifier.INSTANCE, 1f)
                .then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, color, true));
        Function2<Composer, Integer, Unit> body = (c, ch) -> {
            ComposerHelper.layout(c, new ColumnPolicy(true, LineArrangement.top, Gravity.START), column, BoxScope.scope, content);
            return Unit.INSTANCE;
        };
        Dialogs.window(composer, onDismiss, Dialogs.SHEET, body);
        composer.endReplaceGroup();
    }
}
