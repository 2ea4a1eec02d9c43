/*
 * The parts of a transfer's row in the transfers sheet, merged into one class and chosen by kind
 * (main version numbering): kind 0 the title, kind 1 the progress (a bar over "done / total"
 * while the transfer runs, else its message, in the accent colour when it failed), kind 2 the
 * direction icon. The (item, changed) form recomposes progressIndicator (its restart lambda).
 */
package unnamed;

import android.text.format.Formatter;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressItemLambda implements Function2 {
    /**
     * RESTART is 3, one past the row parts 0 to 2, so invoke can pick out the restart form before
     * it treats p2 as flags.
     */
    public static final byte RESTART = 3;

    public final FileCopyTask2 item;
    public final byte kind;
    public final int changed;

    public ProgressItemLambda(FileCopyTask2 item, byte kind) {
        this.item = item;
        this.kind = kind;
        // The row parts pass no changed flags of their own, so this stays 0.
        this.changed = 0;
    }

    /** progressIndicator's restart lambda. */
    public ProgressItemLambda(FileCopyTask2 item, int changed) {
        this.item = item;
        this.kind = RESTART;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The restart form ignores p2 and hands progressIndicator its saved flags with bit 0 set
        // through updateChangedFlags.
        if (kind == RESTART) {
            OverlayScreens.progressIndicator(item, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        }
        int flags = ((Number) p2).intValue();
        // When the low two flag bits are 2 and the composer agrees, the body is skipped and the
        // composer jumps to the group end.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        // This is worked out once because both the message colour in kind 1 and the icon tint in
        // kind 2 turn on it.
        boolean failed = item.status.getValue() == TaskState.FAILED;
        switch (kind) {
            case 0:
                OverlayComponents.text((String) item.title.getValue(), null, null, composer);
                break;
            case 1:
                if (item.isActive()) {
                    // The running and finished branches open replace groups with different keys,
                    // so a switch between them swaps the group.
                    composer.startReplaceGroup(-1619313972);
                    ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, new LineArrangement(Gravity.TOP, 6.0f), Gravity.START),
                            EmptyModifier.INSTANCE);
                    OverlayScreens.progressIndicator(item, composer, 8);
                    // A null progress shows the preparing string instead of sizes. For example,
                    // progress 0.25 of a 4,000,000-byte total gives (long) 1,000,000 bytes done on
                    // the left of the slash.
                    Float progress = item.getProgress();
                    android.content.Context context = ComposerHelper.context(composer);
                    long total = item.totalSize.getLongValue();
                    OverlayComponents.text(progress != null
                            ? Formatter.formatShortFileSize(context, (long) (progress * total)) + " / " + Formatter.formatShortFileSize(context, total)
                            : StringResources.stringResource(R.string.overlay_transfer_preparing, composer), null, theme.typography.caption, composer);
                    // endNode closes the column that startLayout opened. It must come before
                    // endReplaceGroup, mirroring the order of the starts.
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1619040149);
                    String message = (String) item.message.getValue();
                    // A null message shows as empty text rather than failing.
                    OverlayComponents.text(message != null ? message : "", null,
                            new TextStyleSpec(12.0f, false, failed ? theme.colors.accent : theme.colors.secondaryContent), composer);
                    composer.endReplaceGroup();
                }
                break;
            case 2:
                Icons.icon(item.isUpload ? IconSpec.upload : IconSpec.file,
                        StringResources.stringResource(item.isUpload ? R.string.overlay_transfer_to_mac : R.string.overlay_transfer_to_phone, composer),
                        null, failed ? theme.colors.accent : theme.colors.secondaryContent, composer);
                break;
            default:
                // Only kinds 0 to 2 reach this switch, since RESTART returned earlier.
                throw new IllegalStateException("ProgressItemLambda kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
