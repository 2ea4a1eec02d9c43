/*
 * The session screen while the app lock holds: an opaque panel with the lock, its title and an
 * Unlock button that asks for the phone's unlock (which lifts the lock and shows the session).
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import androidx.compose.runtime.Composer;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompositionNodes {
    private CompositionNodes() {
    }

    public static void lockedScreen(int changed, Composer composer) {
        composer.startReplaceGroup(1470153570);
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        Context context = ComposerHelper.context(composer);
        String title = StringResources.stringResource(R.string.overlay_locked_title, composer);
        Modifier panel = ModifierUtils.fillMaxSize.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, theme.colors.panelBackground, true));
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, new LineArrangement(Gravity.CENTER_VERTICAL, 16.0f), Gravity.CENTER_HORIZONTAL), panel);
        Icons.icon(IconSpec.lock, null, null, ColorOps.unspecified, composer);
        OverlayComponents.text(title, null, theme.typography.title, composer);
        Controls.button(() -> {
            BiometricUnlockHelper.INSTANCE.showPrompt(context, title, null, () -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }, null, false, null, null, null, null, (Function2) (c, ch) -> {
            OverlayComponents.text(StringResources.stringResource(R.string.overlay_locked_unlock, (Composer) c), null, null, (Composer) c);
            return Unit.INSTANCE;
        }, composer, 0, 126);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
