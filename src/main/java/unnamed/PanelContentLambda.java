/*
 * Sheet and row contents of the session overlay, merged into one class and chosen by kind (main
 * version numbering). Kind 5 is a folder row's content (its icon, the folder's name and a switch
 * that is on for the chosen folder; switching it on chooses the folder). Kind 6 is the transfers
 * sheet: the title, each transfer's row (an active one can be cancelled), or a note when there is
 * none, then the button to send files.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One Function3 with four untyped slots that are cast according to kind. A slot holding the wrong
 * type for its kind fails with a ClassCastException when the body composes.
 */
public final class PanelContentLambda implements Function3 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte kind;

    public PanelContentLambda(Object first, Object second, Object third, Object fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        int flags = ((Number) p3).intValue();
        // The mask tests bit 4 together with bit 0. Only when bits 4 and 0 read exactly 16 can the
        // composer skip, and then the previous content is kept.
        if (!composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Kinds other than 5 and 6 throw, so an unknown kind fails on its first composition.
        switch (kind) {
            case 5: {
                IconSpec icon = (IconSpec) first;
                FolderKind folder = (FolderKind) second;
                StateObserver onToggle = (StateObserver) third;
                StateObserver isChosen = (StateObserver) fourth;
                Icons.icon(icon, null, null, ColorOps.unspecified, composer);
                // A weight of 1 with fill set takes all the row width that the icon and switch
                // leave, which pushes the switch to the row's end.
                OverlayComponents.text(DisplayText.describe(ComposerHelper.context(composer), folder),
                        BoxScope.scope.weight(EmptyModifier.INSTANCE, 1.0f, true), null, composer);
                // The switch shows isChosen(folder). Switching it off is ignored, and only
                // switching it on calls onToggle with this folder.
                Icons.switchControl((Boolean) isChosen.invoke(folder), on -> {
                    if ((Boolean) on) {
                        onToggle.invoke(folder);
                    }
                    return Unit.INSTANCE;
                }, null, composer);
                return Unit.INSTANCE;
            }
            case 6:
                transfers((SessionState) first, (SessionController) second, (Task) third, (Resources) fourth, composer);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("PanelContentLambda kind " + kind);
        }
    }

    /**
     * items is a SnapshotStateList, so adding or removing a transfer recomposes this sheet.
     */
    private static void transfers(SessionState state, SessionController session, Task sendFiles, Resources resources, Composer composer) {
        FileSender transfers = session.fileSender;
        SnapshotStateList items = transfers.items;
        OverlayScreens.sectionHeader(resources.getString(R.string.overlay_transfers_title), composer, 0);
        // Distinct group keys for the empty and non-empty cases keep the slot table aligned when
        // the list empties or fills.
        if (items.isEmpty()) {
            composer.startReplaceGroup(-1795093361);
            OverlayComponents.text(resources.getString(R.string.overlay_transfers_none),
                    ModifierUtils.paddingSymmetric(EmptyModifier.INSTANCE, 24.0f, 8.0f), null, composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1794942911);
            for (Object entry : items) {
                FileCopyTask2 item = (FileCopyTask2) entry;
                // Keying the group by the item keeps each row's remembered cancel Task attached to
                // its own transfer when others are removed or reordered.
                composer.startMovableGroup(-1794867214, item);
                // The cancel Task is rebuilt only on the first composition or when a different
                // item instance arrives. Otherwise the stored Task is reused, so progressListItem
                // receives the same lambda.
                boolean invalid = composer.changedInstance(item);
                Object cancel = composer.rememberedValue();
                if (invalid || cancel == ComposerEmpty.EMPTY) {
                    cancel = (Task) () -> {
                        transfers.cancel(item);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(cancel);
                }
                OverlayScreens.progressListItem(item, (Task) cancel, composer, 0);
                composer.endMovableGroup();
            }
            composer.endReplaceGroup();
        }
        // A full-width row padded 16 dp, with its children pushed to the end and spaced 8 dp,
        // holding the send button.
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(false, new LineArrangement(Gravity.END, 8.0f), Gravity.CENTER_VERTICAL),
                ModifierUtils.padding(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 16.0f));
        // The label is composed inside the button's content lambda. The remaining optional
        // parameters are passed as null or false.
        Controls.button(sendFiles, null, false, null, null, null, null, (Function2) (c, ch) -> {
            OverlayComponents.text(resources.getString(R.string.overlay_send_files), null, null, (Composer) c);
            return Unit.INSTANCE;
        }, composer, 0, 126);
        // Closes the row opened just above.
        composer.endNode();
    }
}
