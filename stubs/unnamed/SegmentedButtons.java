/*
 * Stand-in for material3's SegmentedButton in a single-choice row: a selectable button node with
 * its label, on the accent colour when selected; a tap calls onClick. The default-argument mask
 * (bit n = argument n left out, counting from selected) leaves enabled at true.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

public final class SegmentedButtons {
    private SegmentedButtons() {
    }

    /**
     * SegmentedButton(selected, onClick, shape, modifier, enabled, colors, border, interactionSource,
     * icon, label) on the row's scope.
     */
    public static void segmentedButton(SegmentedRowScope scope, boolean selected, Task onClick, RoundShape shape, Modifier modifier, boolean enabled,
                                       Object colors, Object border, Object interactionSource, Object icon, Object label,
                                       Composer composer, int changed, int changed1, int mask) {
        composer.startReplaceGroup(-1777244283);
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        boolean clickable = (mask & 16) != 0 || enabled;
        Modifier chain = ModifierUtils.paddingSymmetric(modifier != null ? modifier : EmptyModifier.INSTANCE, 12f, 8f);
        chain = chain.then(new ModifierElement(ModifierElement.BACKGROUND, 0f, 0f, 0f, 0f, shape,
                selected ? theme.colors.accent : theme.colors.controlBackground, true));
        chain = chain.then(new ModifierElement(ModifierElement.CLICK, 0f, 0f, 0f, 0f, onClick, null, clickable));
        ComposerHelper.startLayout(composer, NodeConstructor.BUTTON_LAYOUT, new ColumnPolicy(false, LineArrangement.centerHorizontally, Gravity.CENTER_VERTICAL), chain);
        ComposerHelper.update(composer, selected, (view, value) -> {
            ((ButtonLayout) view).toggle = true;
            view.setSelected((Boolean) value);
        });
        ComposerHelper.invokeSlot(icon, null, composer);
        ComposerHelper.invokeSlot(label, null, composer);
        composer.endNode();
        composer.endReplaceGroup();
    }
}
