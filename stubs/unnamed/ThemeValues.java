/*
 * Stand-in for the app theme that the overlay reads through Themes.localTheme (MaterialTheme's
 * colour scheme, shapes and typography with the app's own slot names): the overlay's dark panel
 * palette, its corner shapes and its text styles.
 */
package unnamed;

public final class ThemeValues {
    public static final ThemeValues DEFAULT = new ThemeValues(new Colors(), new Shapes(), new Typography());

    public final Colors colors;
    public final Shapes shapes;
    public final Typography typography;

    public ThemeValues(Colors colors, Shapes shapes, Typography typography) {
        this.colors = colors;
        this.shapes = shapes;
        this.typography = typography;
    }

    public static final class Colors {
        public final long panelBackground = ColorOps.of(0xFF1F2329);
        public final long listBackground = ColorOps.of(0xFF262B31);
        public final long controlBackground = ColorOps.of(0xFF30363D);
        public final long barBackground = ColorOps.of(0xFF1A1D21);
        public final long accent = ColorOps.of(0xFF4C9AFF);
        public final long content = ColorOps.of(0xFFFFFFFF);
        public final long secondaryContent = ColorOps.of(0xB3FFFFFF);
    }

    public static final class Shapes {
        public final RoundShape medium = new RoundShape(12f, 0f);
        public final RoundShape large = new RoundShape(16f, 0f);
        public final RoundShape extraLarge = new RoundShape(28f, 0f);
    }

    public static final class Typography {
        public final TextStyleSpec title = new TextStyleSpec(20f, true, ColorOps.unspecified);
        public final TextStyleSpec body = new TextStyleSpec(14f, false, ColorOps.unspecified);
        public final TextStyleSpec caption = new TextStyleSpec(12f, false, ColorOps.unspecified);
        public final TextStyleSpec sectionTitle = new TextStyleSpec(14f, true, ColorOps.unspecified);
    }
}
