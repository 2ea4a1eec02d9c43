/*
 * Animated parts of the session overlay, merged into one class and chosen by kind (main version
 * numbering): kind 0 is the scrim shown while files hover over the screen (the screen dimmed, with
 * the drop-to-upload message in the middle), kind 1 the keyboard bar at the bottom.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SessionOverlayLambda implements Function3 {
    public final SessionController session;
    public final byte kind;

    public SessionOverlayLambda(SessionController session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object p2, Object p3) {
        Composer composer = (Composer) p2;
        switch (kind) {
            case 0: {
                ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
                Modifier scrim = ModifierUtils.fillMaxSize.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null,
                        ColorOps.withAlpha(0.6f, ColorOps.of(0xFF000000)), true));
                ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new BoxPolicy(BoxAlignment.centerAlignment, false), scrim);
                Surfaces.surface(null, theme.shapes.large, theme.colors.panelBackground, 0L, 0.0f, 0.0f,
                        ComposableLambdas.rememberLambda(-1180529337, new SessionInfoLambda(session, (byte) 4), composer), composer, 0, 0);
                composer.endNode();
                return Unit.INSTANCE;
            }
            case 1:
                OverlayScreens.keyboardBar(session, composer, 0);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SessionOverlayLambda kind " + kind);
        }
    }
}
