/*
 * Stand-in for the Compose runtime trace builder that R8 merged into this facade: the composition
 * stack trace from a group (and slot) up to the root, through the real runtime's traceForGroup.
 */
package unnamed;

import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt;

import java.util.ArrayList;

public final class ColorSpaces {
    private ColorSpaces() {
    }

    public static ArrayList tracePath(Reader reader, int group, Integer slot) {
        return new ArrayList(ComposeStackTraceBuilderKt.traceForGroup(reader.reader, group, slot));
    }

    // The session overlay's dialog, column and inset padding, merged here as well: material3's
    // AlertDialog, foundation's Column and windowInsetsPadding over the view-backed toolkit
    /**
     * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text,
     * shape, colours, properties): each slot is a composable lambda, or null when left out.
     */
    public static void alertDialog(Task onDismiss, Object confirmButton, Modifier modifier, Object dismissButton, Object icon, Object title,
                                   Object text, Object shape, long containerColor, long iconColor, long titleColor, long textColor,
                                   Object properties, androidx.compose.runtime.Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-2081346864);
        Dialogs.window(composer, onDismiss, Dialogs.DIALOG, (kotlin.jvm.functions.Function2) (c, unused) -> {
            androidx.compose.runtime.Composer window = (androidx.compose.runtime.Composer) c;
            ComposerHelper.layout(window, new ColumnPolicy(true, new LineArrangement(android.view.Gravity.TOP, 16.0f), android.view.Gravity.START),
                    ModifierUtils.padding(modifier != null ? modifier : EmptyModifier.INSTANCE, 24.0f), null, (kotlin.jvm.functions.Function2) (c2, unused2) -> {
                        androidx.compose.runtime.Composer column = (androidx.compose.runtime.Composer) c2;
                        ComposerHelper.invokeSlot(icon, null, column);
                        ComposerHelper.invokeSlot(title, null, column);
                        ComposerHelper.invokeSlot(text, null, column);
                        // The buttons sit in a row at the end: dismiss, then confirm
                        ComposerHelper.layout(column, new ColumnPolicy(false, new LineArrangement(android.view.Gravity.END, 8.0f), android.view.Gravity.CENTER_VERTICAL),
                                ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), null, (kotlin.jvm.functions.Function2) (c3, unused3) -> {
                                    ComposerHelper.invokeSlot(dismissButton, null, (androidx.compose.runtime.Composer) c3);
                                    ComposerHelper.invokeSlot(confirmButton, null, (androidx.compose.runtime.Composer) c3);
                                    return kotlin.Unit.INSTANCE;
                                });
                        return kotlin.Unit.INSTANCE;
                    });
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    /** windowInsetsPadding(insets): insets is a WindowInsets.Type mask. */
    public static Modifier windowInsetsPadding(Modifier modifier, Integer insets) {
        return modifier.then(new ModifierElement(ModifierElement.INSETS, 0f, 0f, 0f, 0f, insets, Boolean.FALSE, true));
    }

    /** Column(modifier, alignment, content): the content is a ColumnScope lambda. */
    public static void column(Modifier modifier, Object alignment, Object content, androidx.compose.runtime.Composer composer, int changed) {
        composer.startReplaceGroup(-483455358);
        ComposerHelper.layout(composer, new ColumnPolicy(true, LineArrangement.top, android.view.Gravity.START), modifier, BoxScope.scope, content);
        composer.endReplaceGroup();
    }
}
