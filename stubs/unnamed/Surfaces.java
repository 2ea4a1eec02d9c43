/*
 * Stand-in for material3's Surface, clickable Surface and Card: a box (a column for a card) on its
 * colour and shape, with the content composed into it. A clickable surface is a button node that
 * calls onClick; its press is reported through the interaction source when one is given.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

public final class Surfaces {
    private Surfaces() {
    }

    private static Modifier background(Modifier modifier, RoundShape shape, long color) {
        Modifier chain = modifier != null ? modifier : EmptyModifier.INSTANCE;
        return ColorOps.isSpecified(color) && color != ColorOps.transparent
                ? chain.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, shape, color, true)) : chain;
    }

    public static void surface(Modifier modifier, RoundShape shape, long color, long contentColor, float tonalElevation,
                               float shadowElevation, Object content, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-513881741);
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new BoxPolicy(BoxAlignment.topStart, true), background(modifier, shape, color));
        ComposerHelper.invokeSlot(content, null, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }

    /** Surface(onClick, modifier, enabled, shape, color, ...); mask bit 2 leaves enabled at true. */
    public static void clickableSurface(Task onClick, Modifier modifier, boolean enabled, RoundShape shape, long color, long contentColor,
                                        float tonalElevation, float shadowElevation, Object border, PressInteractions interactions,
                                        Object content, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-789752804);
        Task click = interactions == null ? onClick : () -> {
            interactions.press();
            interactions.release();
            return onClick.invoke();
        };
        Modifier chain = background(modifier, shape, color);
        chain = chain.then(new ModifierElement(ModifierElement.CLICK, 0f, 0f, 0f, 0f, click, null, (mask & 4) != 0 || enabled));
        ComposerHelper.startLayout(composer, NodeConstructor.BUTTON_LAYOUT, new BoxPolicy(BoxAlignment.topStart, true), chain);
        ComposerHelper.invokeSlot(content, null, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }

    /** CardDefaults.cardColors(containerColor): the theme's content colour on that container. */
    public static ItemColors cardColors(long container, Composer composer) {
        return new ItemColors(container, ((ThemeValues) composer.consume(Themes.localTheme)).colors.content);
    }

    /** Card(modifier, shape, colors, elevation, content): content is a ColumnScope lambda. */
    public static void card(Modifier modifier, RoundShape shape, ItemColors colors, Object elevation, Object content, Composer composer,
                            int changed, int mask) {
        composer.startReplaceGroup(1179185413);
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, LineArrangement.top, Gravity.START),
                background(modifier, shape, colors != null ? colors.container : ColorOps.unspecified));
        ComposerHelper.invokeSlot(content, BoxScope.scope, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
