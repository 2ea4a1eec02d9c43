/*
 * The dim layer over the remote screen: black at the opacity that the session's content alpha
 * leaves out (none at alpha 1), over the whole screen; it takes no taps.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class Scrims {
    private Scrims() {
    }

    public static void dim(Float contentAlpha, Modifier modifier, Composer composer, int changed) {
        composer.startReplaceGroup(-1107219131);
        float dim = 1.0f - Math.max(0.0f, Math.min(1.0f, contentAlpha));
        if (dim > 0.0f) {
            Modifier layer = ModifierUtils.fillMaxSize.then(modifier != null ? modifier : EmptyModifier.INSTANCE)
                    .then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, null, ColorOps.withAlpha(dim, ColorOps.of(0xFF000000)), true));
            ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new BoxPolicy(BoxAlignment.topStart, false), layer);
            composer.endNode();
        }
        composer.endReplaceGroup();
    }
}
