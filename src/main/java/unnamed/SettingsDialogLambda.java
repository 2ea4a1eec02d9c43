/*
 * The display settings dialog, two lambdas of one group (main version numbering): kind 2 is its
 * content (a full-screen panel with the display modes to choose from and a Done button that calls
 * onResult, which applies what changed since the dialog opened), kind 3 recomposes
 * hostEditDialog (its restart lambda).
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Serves as two composable bodies picked by kind. Kind 3 passes its stored arguments on to
 * hostEditDialog, and any other kind draws the dialog content, which needs both the composer and
 * the changed flags from p2.
 */
public final class SettingsDialogLambda implements Function2 {
    public final AppSettings appSettings;
    public final Task onResult;
    /**
     * These are the caller's changed flags, and only kind 3 reads them. The three-argument
     * constructor sets them to 0.
     */
    public final int changed;
    public final byte kind;

    public SettingsDialogLambda(AppSettings appSettings, Task onResult, byte kind) {
        this(appSettings, onResult, 0, kind);
    }

    public SettingsDialogLambda(AppSettings appSettings, Task onResult, int changed, byte kind) {
        this.appSettings = appSettings;
        this.onResult = onResult;
        this.changed = changed;
        this.kind = kind;
    }

    /**
     * Gives the string resource for a mode's row. Any mode other than FIT, SMOOTH and MORE_SPACE
     * gets the mirror label.
     */
    static int labelOf(ClarityLevel level) {
        switch (level) {
            case FIT:
                return R.string.overlay_display_fit;
            case SMOOTH:
                return R.string.overlay_display_smooth;
            case MORE_SPACE:
                return R.string.overlay_display_more_space;
            default:
                return R.string.overlay_display_mirror;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Kind 3 never reads p2. It sets bit 0 of its stored flags before handing them to
        // hostEditDialog.
        if (kind == 3) {
            OverlayScreens.hostEditDialog(appSettings, onResult, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        }
        int flags = ((Number) p2).intValue();
        // When the low bits of flags show no changed input, the composer may reuse the last output
        // and skip the whole panel.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        Modifier panel = ModifierUtils.fillMaxSize.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, theme.colors.panelBackground, true));
        // Opens the full-size column that holds the header, the rows and the Done row. The second
        // endNode below closes it.
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, LineArrangement.top, Gravity.START), panel);
        OverlayScreens.sectionHeader(StringResources.stringResource(R.string.overlay_display_title, composer), composer, 0);
        // The mode is read once before the loop, so every row is compared with the same value.
        ClarityLevel current = appSettings.getDisplayMode();
        // One row per display mode; the current one is on, and choosing another stores it
        for (ClarityLevel level : ClarityLevel.ENTRIES) {
            // Keying the group by level keeps each row's composition tied to its mode.
            composer.startMovableGroup(-412290311, level);
            // The callback ignores the switch's new value, so tapping the row that is already on
            // stores the same mode again.
            OverlayScreens.toggleRow(StringResources.stringResource(labelOf(level), composer), null, level == current, (StateObserver) on -> {
                appSettings.setDisplayMode(level);
                return Unit.INSTANCE;
            }, composer, 0);
            composer.endMovableGroup();
        }
        // This nested row puts Done at the end of a full-width strip padded by 16. The first
        // endNode below closes it.
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(false, LineArrangement.end, Gravity.CENTER_VERTICAL),
                ModifierUtils.padding(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 16.0f));
        // Done only runs onResult; nothing is applied here.
        Controls.button(onResult, null, false, null, null, null, null, (Function2) (c, ch) -> {
            OverlayComponents.text(StringResources.stringResource(R.string.overlay_done, (Composer) c), null, null, (Composer) c);
            return Unit.INSTANCE;
        }, composer, 0, 126);
        // The two endNode calls must mirror the two startLayout calls: the button row is closed
        // first, then the panel column.
        composer.endNode();
        composer.endNode();
        return Unit.INSTANCE;
    }
}
