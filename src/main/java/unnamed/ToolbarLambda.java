/*
 * Toolbar lambdas of the session overlay, merged into one class; the constructor that builds one
 * fixes its kind (main version numbering). Kind 1 is the keyboard bar's content: the held
 * modifiers and the keys a phone keyboard lacks, or (expanded) the Mac shortcuts of
 * OverlayScreens.overlayKeyShortcuts, with the button that switches between the two. Kinds 0, 5
 * and 8 recompose floatingPanel, folderRow and settingsSheet (their restart lambdas).
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 serves several composables: invoke switches on kind and casts first to fourth back
 * to the argument types of the target, in the order that target takes them.
 */
public final class ToolbarLambda implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The caller's change flags for the restart kinds; kind 1 gets 0 and reads its flags from
     * invoke's second argument instead.
     */
    public final int changed;

    /** floatingPanel's restart lambda. */
    public ToolbarLambda(SessionController session, AppSettings appSettings, Edge edge, Modifier modifier, int changed) {
        this((byte) 0, session, appSettings, edge, modifier, changed);
    }

    /** The keyboard bar's content. */
    public ToolbarLambda(MutableState expanded, SessionController session, KeyboardInput keyboardInput, AppSettings appSettings) {
        this((byte) 1, expanded, session, keyboardInput, appSettings, 0);
    }

    /** folderRow's restart lambda (kind 5) and settingsSheet's (kind 8). */
    public ToolbarLambda(Object first, Object second, Object third, Object fourth, int changed, byte kind) {
        // The caller must pass objects matching kind 5's or kind 8's casts in invoke, or
        // recomposition fails with a ClassCastException; a kind other than 0, 1, 5 or 8 throws
        // IllegalStateException only when invoked.
        this(kind, first, second, third, fourth, changed);
    }

    private ToolbarLambda(byte kind, Object first, Object second, Object third, Object fourth, int changed) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Setting bit 0 makes the restarted composable run instead of skipping; computed for every
        // kind, though kind 1 does not use it.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                OverlayScreens.floatingPanel((SessionController) first, (AppSettings) second, (Edge) third, (Modifier) fourth, composer, flags);
                return Unit.INSTANCE;
            case 5:
                OverlayScreens.folderRow((IconSpec) first, (FolderKind) second, (StateObserver) third, (StateObserver) fourth, composer, flags);
                return Unit.INSTANCE;
            case 8:
                OverlayScreens.settingsSheet((SessionController) first, (AppSettings) second, (Task) third, (Task) fourth, composer, flags);
                return Unit.INSTANCE;
            case 1:
                // A content slot rather than a restart, so it takes the live flags the composer
                // passes.
                keyboardContent(composer, ((Number) p2).intValue());
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ToolbarLambda kind " + kind);
        }
    }

    private void keyboardContent(Composer composer, int changedNow) {
        // (changedNow & 3) == 2 means no input changed, so the body is skipped unless the composer
        // demands it.
        if (!composer.shouldExecute((changedNow & 3) != 2, changedNow & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        MutableState expanded = (MutableState) first;
        SessionController session = (SessionController) second;
        KeyboardInput keyboardInput = (KeyboardInput) third;
        // Read once per pass; the read subscribes this content, so setting expanded recomposes it
        // with the other branch.
        boolean showShortcuts = (Boolean) expanded.getValue();
        // Every key, shortcut and the toggle button below become children of this node, which
        // endNode closes at the end.
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(false, new LineArrangement(Gravity.START, 4.0f), Gravity.CENTER_VERTICAL),
                ModifierUtils.paddingSymmetric(ModifierUtils.fillMaxSize, 8.0f, 4.0f));
        if (showShortcuts) {
            // Each branch has its own group key, so switching branches replaces the children
            // instead of reusing their slots.
            composer.startReplaceGroup(-1125620119);
            // Each shortcut types its keys on the Mac
            for (Object entry : OverlayScreens.overlayKeyShortcuts) {
                Pair shortcut = (Pair) entry;
                // Keyed by the label's resource id, so each button keeps its slot state if the
                // shortcut list is reordered.
                composer.startMovableGroup(1447712330, shortcut.getFirst());
                String label = StringResources.stringResource((Integer) shortcut.getFirst(), composer);
                // SessionTask kind 16 carries the shortcut's second component, the keys sent to
                // the Mac.
                Controls.textButton(new SessionTask(session, shortcut.getSecond(), (byte) 16), null, false, null, null, null, (Function2) (c, ch) -> {
                    OverlayComponents.text(label, null, null, (Composer) c);
                    return Unit.INSTANCE;
                }, composer, 0, 510);
                composer.endMovableGroup();
            }
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1125434521);
            OverlayScreens.modifierChips(keyboardInput, composer);
            // Escape, Tab and the arrows (X11 keysyms)
            OverlayScreens.keyButton(keyboardInput, "esc", 65307, composer, 0);
            OverlayScreens.keyButton(keyboardInput, "\u21e5", 65289, composer, 0);
            OverlayScreens.keyButton(keyboardInput, "\u2190", 65361, composer, 0);
            OverlayScreens.keyButton(keyboardInput, "\u2191", 65362, composer, 0);
            OverlayScreens.keyButton(keyboardInput, "\u2193", 65364, composer, 0);
            OverlayScreens.keyButton(keyboardInput, "\u2192", 65363, composer, 0);
            composer.endReplaceGroup();
        }
        IconButtons.iconButton(() -> {
            // Flips relative to the value read when composed: shortcuts hidden (false) makes this
            // set true.
            expanded.setValue(!showShortcuts);
            return Unit.INSTANCE;
        }, null, false, null, null, (Function2) (c, ch) -> {
            // Shows the mode a tap switches to, the keyboard icon while shortcuts are listed.
            Icons.icon(showShortcuts ? IconSpec.keyboard : IconSpec.shortcuts, null, null, ColorOps.unspecified, (Composer) c);
            return Unit.INSTANCE;
        }, composer, 0, 60);
        composer.endNode();
    }
}
