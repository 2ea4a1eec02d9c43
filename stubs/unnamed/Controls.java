/*
 * Stand-in for material3's Button and TextButton and foundation's draggable modifier. A button is
 * a button node that calls onClick, with its content (a RowScope lambda) laid out in a row inside
 * it; the default-argument mask leaves enabled at true.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

public final class Controls {
    private Controls() {
    }

    private static void button(Task onClick, Modifier modifier, boolean enabled, float[] padding, long color, Object content, Composer composer) {
        Modifier chain = modifier != null ? modifier : EmptyModifier.INSTANCE;
        chain = ModifierUtils.padding(chain, padding[0], padding[1], padding[2], padding[3]);
        if (ColorOps.isSpecified(color)) {
            chain = chain.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, RoundShape.pill, color, true));
        }
        chain = chain.then(new ModifierElement(ModifierElement.CLICK, 0f, 0f, 0f, 0f, onClick, null, enabled));
        ComposerHelper.startLayout(composer, NodeConstructor.BUTTON_LAYOUT, new ColumnPolicy(false, LineArrangement.centerHorizontally, Gravity.CENTER_VERTICAL), chain);
        ComposerHelper.invokeSlot(content, BoxScope.scope, composer);
        composer.endNode();
    }

    /** Button(onClick, modifier, enabled, shape, colors, border, contentPadding, content) on the accent colour. */
    public static void button(Task onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object border, float[] contentPadding,
                              Object content, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-1402274782);
        float[] padding = (mask & 64) != 0 || contentPadding == null ? new float[]{24f, 8f, 24f, 8f} : contentPadding;
        button(onClick, modifier, (mask & 4) != 0 || enabled, padding, ((ThemeValues) composer.consume(Themes.localTheme)).colors.accent, content, composer);
        composer.endReplaceGroup();
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content): no container colour. */
    public static void textButton(Task onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object contentPadding,
                                  Object content, Composer composer, int changed, int mask) {
        composer.startReplaceGroup(288797557);
        button(onClick, modifier, (mask & 4) != 0 || enabled, new float[]{12f, 8f, 12f, 8f}, ColorOps.unspecified, content, composer);
        composer.endReplaceGroup();
    }

    /** draggable: onDrag receives each drag step's delta (an Offset, px). */
    public static Modifier draggable(Modifier modifier, StateObserver onDrag) {
        return ModifierElement.of(modifier, ModifierElement.DRAG, onDrag, null, true);
    }
}
