/*
 * Stand-in for material3's FilterChip: a selectable button node with its label, showing whether it
 * is selected; a tap calls onClick.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

public final class Chips {
    private Chips() {
    }

    public static void filterChip(boolean selected, Task onClick, Object label, Modifier modifier, boolean enabled, Object leadingIcon,
                                  Object trailingIcon, Object shape, Object colors, Object elevation, Object border, Composer composer, int changed) {
        composer.startReplaceGroup(-1711985619);
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        Modifier chain = ModifierUtils.paddingSymmetric(modifier != null ? modifier : EmptyModifier.INSTANCE, 12f, 6f);
        chain = chain.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, new RoundShape(8f, 0f),
                selected ? theme.colors.accent : theme.colors.controlBackground, true));
        // The click stays enabled whatever enabled is, unlike material3's FilterChip, which does
        // not respond to a tap when enabled is false.
        chain = chain.then(new ModifierElement(ModifierElement.CLICK, 0f, 0f, 0f, 0f, onClick, null, true));
        ComposerHelper.startLayout(composer, NodeConstructor.BUTTON_LAYOUT, new ColumnPolicy(false, LineArrangement.start, Gravity.CENTER_VERTICAL), chain);
        ComposerHelper.update(composer, selected, (view, value) -> {
            ((ButtonLayout) view).toggle = true;
            view.setSelected((Boolean) value);
        });
        ComposerHelper.invokeSlot(leadingIcon, null, composer);
        ComposerHelper.invokeSlot(label, null, composer);
        ComposerHelper.invokeSlot(trailingIcon, null, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
