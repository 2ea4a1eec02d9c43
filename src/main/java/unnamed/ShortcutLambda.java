/*
 * The face of a shortcut key (kind 0, main version numbering): the shortcut's name over its keys
 * (such as ⌘C) in the secondary colour, centred in the key.
 */
package unnamed;

import android.view.Gravity;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the key face for the shortcut it was built with. invoke never branches on kind.
 */
public final class ShortcutLambda implements Function2 {
    public final Shortcut shortcut;
    public final byte kind;

    public ShortcutLambda(Shortcut shortcut, byte kind) {
        this.shortcut = shortcut;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = ((Number) p2).intValue();
        // The face is skipped when the changed bits allow it, keeping the last drawn text.
        if (!composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ThemeValues theme = (ThemeValues) composer.consume(Themes.localTheme);
        ComposerHelper.startLayout(composer, NodeConstructor.LAYOUT, new ColumnPolicy(true, new LineArrangement(Gravity.CENTER_VERTICAL, 2.0f), Gravity.CENTER_HORIZONTAL),
                ModifierUtils.padding(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 4.0f));
        // When the user gave no name, displayText falls back to the preset's label.
        OverlayComponents.text(shortcut.displayText(), null, theme.typography.caption, composer);
        // The keys use a fixed 12-size style rather than a theme typography entry.
        OverlayComponents.text(shortcut.keys.describe(), null, new TextStyleSpec(12.0f, false, theme.colors.secondaryContent), composer);
        composer.endNode();
        return Unit.INSTANCE;
    }
}
