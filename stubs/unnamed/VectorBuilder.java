/*
 * Stand-in for Compose UI's ImageVector.Builder as the material icons use it: collects the icon's
 * paths (their nodes and fill) in a viewport, and builds the icon. Icons are shown here as text
 * glyphs (IconSpec), so build gives the glyph that draws the named material icon's shape.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorBuilder {
    public final String name;
    public final float viewportWidth;
    public final float viewportHeight;
    // Each path: its node list followed by its fill brush
    public final List<Object[]> paths = new ArrayList<>();

    /** Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror), with a default mask. */
    public VectorBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
                         boolean autoMirror, int mask) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    /** addPath(pathData, fill) with the other path attributes at their defaults. */
    public static VectorBuilder addPath(VectorBuilder builder, List nodes, SolidColorBrush fill) {
        builder.paths.add(new Object[]{new ArrayList<Object>(nodes), fill});
        return builder;
    }

    public IconSpec build() {
        // The icon's name without its theme prefix ("Filled.ArrowDropDown" is "ArrowDropDown")
        String shortName = name.substring(name.indexOf('.') + 1);
        String glyph;
        switch (shortName) {
            case "ArrowDropDown":
                glyph = "\u25be";
                break;
            default:
                glyph = shortName;
                break;
        }
        return new IconSpec(shortName, glyph);
    }
}
