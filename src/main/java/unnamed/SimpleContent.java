/*
 * The home list's fixed rows that capture nothing, merged into one group of item contents picked
 * by kind: 0 the card that the last run's crash raised (send a report, or dismiss it), 1 the
 * header over the saved Macs, 2 the hint shown while none is saved, 3 the hint shown while no Mac
 * is found, 4 the hint to sign in to the tailnet, 5 the row that opens the app's settings, 21 the
 * header over the Macs on the LAN.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SimpleContent implements Function3 {
    public final byte kind;

    public SimpleContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Nothing is read but the resources, so the row is skipped whenever the runtime allows
        if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 0: {
                // The crash card is FeedbackContent2's kind 0 (title, text, send and dismiss)
                new FeedbackContent2(ComposerHelper.context(composer), (byte) 0).invoke(scope, composer, 0);
                break;
            }
            case 1:
                HomeRows.label(Strings.stringResource(R.string.hosts_section_mine, composer), composer);
                break;
            case 2:
                HomeRows.label(Strings.stringResource(R.string.hosts_empty, composer), composer);
                break;
            case 3:
                HomeRows.label(Strings.stringResource(R.string.hosts_searching, composer), composer);
                break;
            case 4:
                HomeRows.label(Strings.stringResource(R.string.hosts_tailnet_sign_in, composer), composer);
                break;
            case 5:
                HomeRows.button(Strings.stringResource(R.string.settings_title, composer), () -> {
                    AppSettingsScreen.open.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }, composer);
                break;
            default:
                HomeRows.label(Strings.stringResource(R.string.hosts_section_lan, composer), composer);
                break;
        }
        return Unit.INSTANCE;
    }
}
