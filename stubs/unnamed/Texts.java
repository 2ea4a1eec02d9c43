/*
 * Stand-in for material3's Text and the MaterialTheme values the app's screens read (typography,
 * colours, shapes): Text is a TextView leaf node of the view tree, showing the text in the given
 * style and colour, with the modifier's padding, size and click. Colours are packed Compose colours
 * (the sRGB ARGB in the upper 32 bits).
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Texts {
    private static final Typography TYPOGRAPHY = new Typography();
    private static final Colors COLORS = new Colors();
    private static final Shapes SHAPES = new Shapes();

    private Texts() {
    }

    public static Typography typography(Composer composer) {
        return TYPOGRAPHY;
    }

    public static Colors colors(Composer composer) {
        return COLORS;
    }

    public static Shapes shapes(Composer composer) {
        return SHAPES;
    }

    /** A packed Compose colour from an ARGB value. */
    public static long color(int argb) {
        return ((long) argb) << 32;
    }

    /** The ARGB value of a packed sRGB Compose colour. */
    public static int argb(long color) {
        return (int) (color >>> 32);
    }

    /**
     * Text(text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, lineHeight,
     * overflow, softWrap, maxLines, minLines, style): a bit set in defaults leaves that parameter at
     * its default. The colour, when given, wins over the style's.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, Object fontWeight, long letterSpacing, Object textDecoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style, Composer composer, int changed, int changed1, int defaults) {
        Modifier nodeModifier = (defaults & 2) != 0 ? null : modifier;
        LabelStyle textStyle = (defaults & 4096) == 0 && style instanceof LabelStyle ? (LabelStyle) style : null;
        long textColor = (defaults & 4) == 0 ? color : textStyle != null ? textStyle.color : 0L;
        composer.startNode();
        if (composer.getInserting()) {
            android.content.Context context = NavigationKeys.contextOf(composer);
            composer.createNode(() -> new TextView(context));
        } else {
            composer.useNode();
        }
        NavigationKeys.set(composer, text, (Function2<TextView, String, Unit>) (view, value) -> {
            view.setText(value);
            return Unit.INSTANCE;
        });
        NavigationKeys.set(composer, textStyle, (Function2<TextView, LabelStyle, Unit>) (view, value) -> {
            if (value != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.fontSize);
                view.setTypeface(null, value.bold ? Typeface.BOLD : Typeface.NORMAL);
            }
            return Unit.INSTANCE;
        });
        NavigationKeys.set(composer, textColor, (Function2<TextView, Long, Unit>) (view, value) -> {
            if (value != 0L) {
                view.setTextColor(argb(value));
            }
            return Unit.INSTANCE;
        });
        NavigationKeys.set(composer, nodeModifier, (Function2<View, Object, Unit>) (view, value) -> {
            NavigationKeys.applyModifier(view, value);
            return Unit.INSTANCE;
        });
        composer.endNode();
    }

    /** The theme's text styles that the screens use. */
    public static final class Typography {
        public final LabelStyle titleStyle = new LabelStyle(16.0f, true, 0L);
        public final LabelStyle bodyStyle = new LabelStyle(14.0f, false, 0L);
        public final LabelStyle captionStyle = new LabelStyle(12.0f, false, 0L);
    }

    /** The theme's text colours. */
    public static final class Colors {
        public final long secondaryText = color(0xFF5F6368);
        public final long errorText = color(0xFFB3261E);
    }

    /** The theme's shapes: a rounded rectangle's corner radius in dp. */
    public static final class Shapes {
        public final Float buttonShape = 20.0f;
    }
}
