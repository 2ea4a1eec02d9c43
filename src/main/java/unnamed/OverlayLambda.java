/*
 * Composable lambdas of the session overlay, merged into one class and chosen by kind (main
 * version numbering). Kinds 1, 2, 3, 6 and 7 recompose an overlay composable with the arguments it
 * was called with (its restart lambda); kind 4 marks the display that is shown in the display
 * menu, kind 5 is the end-session dialog's confirm button, and kind 8 is the content of the
 * transfer progress card.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayLambda implements Function2 {
    public final byte kind;
    public final int changed;
    public final Object first;
    public final Object second;

    /** A restart lambda: the composable's two arguments and the changed flags it was called with. */
    public OverlayLambda(byte kind, int changed, Object first, Object second) {
        this.kind = kind;
        this.changed = changed;
        this.first = first;
        this.second = second;
    }

    public OverlayLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.changed = 0;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (kind) {
            case 1:
                OverlayScreens.progressListItem((FileCopyTask2) first, (Task) second, composer, flags);
                return Unit.INSTANCE;
            case 2:
                OverlayScreens.shortcutKey((Shortcut) first, (Task) second, composer, flags);
                return Unit.INSTANCE;
            case 3:
                OverlayScreens.slotLayout((Function2) first, (ComposableLambda) second, composer, flags);
                return Unit.INSTANCE;
            case 6:
                OverlayScreens.statusLine((SessionState) first, (Modifier) second, composer, flags);
                return Unit.INSTANCE;
            case 7:
                OverlayScreens.hostsSheet((SessionController) first, (Task) second, composer, flags);
                return Unit.INSTANCE;
            default:
                break;
        }
        int changedNow = ((Number) p2).intValue();
        if (!composer.shouldExecute((changedNow & 3) != 2, changedNow & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 4: {
                // A check mark on the display that is shown now
                SessionState state = (SessionState) first;
                if (Equality.areEqual(state.selectedMonitor.getValue(), second)) {
                    Icons.icon(IconSpec.check, null, null, ColorOps.unspecified, composer);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Ends the session: the dialog closes and the session screen finishes
                SessionState state = (SessionState) first;
                SessionController session = (SessionController) second;
                Controls.textButton(() -> {
                    state.sessionDialogOpen.setValue(Boolean.FALSE);
                    session.activity.finish();
                    return Unit.INSTANCE;
                }, null, false, null, null, null, (Function2) (c, ch) -> {
                    OverlayComponents.text(StringResources.stringResource(R.string.overlay_end_session, (Composer) c), null, null, (Composer) c);
                    return Unit.INSTANCE;
                }, composer, 0, 510);
                return Unit.INSTANCE;
            }
            case 8: {
                // The first active transfer: a row of its direction icon, its title and the amount
                // done (a percentage, or the bytes so far while the total is unknown), over its
                // progress bar
                FileCopyTask2 item = (FileCopyTask2) first;
                Context context = (Context) second;
                ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
                ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                        ModifierUtils.paddingSymmetric(EmptyModifier.INSTANCE, 16.0f, 10.0f));
                ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(false, new LineArrangement(Gravity.START, 8.0f), Gravity.CENTER_VERTICAL),
                        EmptyModifier.INSTANCE);
                Icons.icon(item.isUpload ? IconSpec.upload : IconSpec.file, null, ModifierUtils.squareSize(EmptyModifier.INSTANCE, 18.0f), ColorOps.unspecified, composer);
                OverlayComponents.text((String) item.title.getValue(), BoxScope.scope.weight(EmptyModifier.INSTANCE, 1.0f, false), null, composer);
                Float progress = item.getProgress();
                String amount = progress != null ? (int) (progress * 100.0f) + "%"
                        : Formatter.formatShortFileSize(context, item.doneSize.getLongValue());
                OverlayComponents.text(amount, null, theme.typography.caption, composer);
                composer.endNode();
                OverlayScreens.progressIndicator(item, composer, 8);
                composer.endNode();
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("OverlayLambda kind " + kind);
        }
    }
}
