/*
 * Stand-in for material3's IconButton: a button node with its icon centred in it; the
 * default-argument mask leaves enabled at true.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class IconButtons {
    private IconButtons() {
    }

    public static void iconButton(Task onClick, Modifier modifier, boolean enabled, Object colors, Object interactions, Object content,
                                  Composer composer, int changed, int mask) {
        composer.startReplaceGroup(-111063284);
        Modifier chain = (modifier != null ? modifier : EmptyModifier.INSTANCE)
                .then(new ModifierElement(ModifierElement.CLICK, 0f, 0f, 0f, 0f, onClick, null, (mask & 4) != 0 || enabled));
        ComposerHelper.startLayout(composer, NodeConstructor.BUTTON_LAYOUT, new BoxPolicy(BoxAlignment.centerAlignment, false), chain);
        ComposerHelper.invokeSlot(content, null, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
