/*
 * The bodies of the settings window's pages (SettingsScreenState) as the settings body
 * (ComposeContentLambda kind 0) calls them. The first commit names them only: the two pages that
 * take the settings show the settings list of AppSettingsScreen, the two that take none its
 * licence list; Done closes the window as AppSettingsScreen's does.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class SettingsPages {
    private SettingsPages() {
    }

    private static final Task close = () -> {
        AppSettingsScreen.licencesOpen.setValue(Boolean.FALSE);
        AppSettingsScreen.open.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    };

    public static void primarySettingsPage(AppSettings settings, Composer composer, int changed) {
        AppSettingsScreen.settings(ComposerHelper.context(composer), settings, close, composer);
    }

    public static void secondarySettingsPage(AppSettings settings, Composer composer, int changed) {
        AppSettingsScreen.settings(ComposerHelper.context(composer), settings, close, composer);
    }

    public static void tertiarySettingsPage(int changed, Composer composer) {
        AppSettingsScreen.licences(ComposerHelper.context(composer), composer);
    }

    public static void extraSettingsPage(int changed, Composer composer) {
        AppSettingsScreen.licences(ComposerHelper.context(composer), composer);
    }
}
