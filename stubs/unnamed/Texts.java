/*
 * Stand-in for material3's Text and for the MaterialTheme values the feedback screens read
 * (typography, colours, shapes, from the app theme that Themes provides). Text is a TextView leaf
 * node with the text, colour, size, weight and line limit the call gives; the default-argument
 * mask (bit n = argument n left out) says which arguments to take from the style, and a colour
 * left out is the style's, else the theme's content colour.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Texts {
    // The mask bits follow material3's full Text(text, modifier, color, autoSize, fontSize, fontStyle,
    // fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow,
    // softWrap, maxLines, minLines, onTextLayout, style), of which the call keeps 13 arguments
    private static final int MAX_LINES = 1 << 14;
    private static final int STYLE = 1 << 17;

    private Texts() {
    }

    private static ThemeValues theme(Composer composer) {
        return (ThemeValues) composer.consume(Themes.localTheme);
    }

    public static void text(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
                            Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
                            Object style, Composer composer, int changed, int changed1, int mask) {
        composer.startReplaceGroup(1327513942);
        TextStyleSpec textStyle = (mask & STYLE) == 0 && style instanceof TextStyleSpec ? (TextStyleSpec) style : theme(composer).typography.body;
        long textColor = (mask & 4) == 0 && ColorOps.isSpecified(color) ? color
                : ColorOps.isSpecified(textStyle.color) ? textStyle.color : theme(composer).colors.content;
        int lines = (mask & MAX_LINES) != 0 || maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        ComposerHelper.startNode(composer, NodeConstructor.of(composer, NodeConstructor.TEXT));
        ComposerHelper.set(NodeSetter.setModifier, composer, (mask & 2) != 0 || modifier == null ? EmptyModifier.INSTANCE : modifier);
        ComposerHelper.set((Function2<TextView, String, Unit>) (view, value) -> {
            view.setText(value);
            return Unit.INSTANCE;
        }, composer, text);
        ComposerHelper.set((Function2<TextView, Long, Unit>) (view, value) -> {
            view.setTextColor(ColorOps.toArgb(value));
            return Unit.INSTANCE;
        }, composer, textColor);
        ComposerHelper.set((Function2<TextView, TextStyleSpec, Unit>) (view, value) -> {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.fontSize);
            view.setTypeface(null, value.bold ? Typeface.BOLD : Typeface.NORMAL);
            return Unit.INSTANCE;
        }, composer, textStyle);
        ComposerHelper.set((Function2<TextView, Integer, Unit>) (view, value) -> {
            view.setMaxLines(value);
            return Unit.INSTANCE;
        }, composer, lines);
        composer.endNode();
        composer.endReplaceGroup();
    }

    public static ThemeValues.Typography typography(Composer composer) {
        return theme(composer).typography;
    }

    public static Colors colors(Composer composer) {
        return new Colors(theme(composer).colors);
    }

    public static Shapes shapes(Composer composer) {
        return new Shapes(theme(composer).shapes);
    }

    /** The theme's text colours under the feedback screens' names. */
    public static final class Colors {
        public final long secondaryText;
        public final long errorText = ColorOps.of(0xFFFF6B6B);

        public Colors(ThemeValues.Colors colors) {
            this.secondaryText = colors.secondaryContent;
        }
    }

    /** The theme's button shape. */
    public static final class Shapes {
        public final RoundShape buttonShape;

        public Shapes(ThemeValues.Shapes shapes) {
            this.buttonShape = shapes.large;
        }
    }
}
