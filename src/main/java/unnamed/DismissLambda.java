/*
 * Closing controls of the session overlay, merged into one class and chosen by kind (main version
 * numbering): kind 4 is a transfer row's cancel button, kind 5 the help dialog's close button;
 * kind 6 recomposes helpDialog (its restart lambda).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the overlay's dismiss controls, each wired to run onDismiss when pressed; kind 6 instead
 * re-enters helpDialog with the same onDismiss and the flags it was first composed with.
 */
public final class DismissLambda implements Function2 {
    public final Task onDismiss;
    /**
     * The changed flags helpDialog received; only kind 6 reads them, and the two-argument
     * constructor leaves them 0.
     */
    public final int changed;
    public final byte kind;

    public DismissLambda(Task onDismiss, byte kind) {
        this.onDismiss = onDismiss;
        this.changed = 0;
        this.kind = kind;
    }

    public DismissLambda(Task onDismiss, int changed, byte kind) {
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        if (kind == 6) {
            // As a restart lambda, kind 6 ignores p2 and runs no skip check of its own; setting
            // the low bit marks the call as forced, the form Compose restart lambdas pass on.
            OverlayScreens.helpDialog(onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            return Unit.INSTANCE;
        }
        int flags = ((Number) p2).intValue();
        // The other kinds are ordinary content lambdas and may be skipped when Compose reports no
        // changed parameters.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (kind) {
            case 4: {
                // The cancel label is resolved here, outside the icon's lambda, and handed to the
                // icon beside IconSpec.close rather than drawn as text.
                String cancel = StringResources.stringResource(R.string.session_action_cancel, composer);
                IconButtons.iconButton(onDismiss, null, false, null, null, (Function2) (c, ch) -> {
                    Icons.icon(IconSpec.close, cancel, null, ColorOps.unspecified, (Composer) c);
                    return Unit.INSTANCE;
                }, composer, 0, 60);
                return Unit.INSTANCE;
            }
            case 5:
                Controls.textButton(onDismiss, null, false, null, null, null, (Function2) (c, ch) -> {
                    OverlayComponents.text(StringResources.stringResource(R.string.session_action_close, (Composer) c), null, null, (Composer) c);
                    return Unit.INSTANCE;
                }, composer, 0, 510);
                return Unit.INSTANCE;
            // Any other kind has no control here and fails when composed.
            default:
                throw new IllegalStateException("DismissLambda kind " + kind);
        }
    }
}
