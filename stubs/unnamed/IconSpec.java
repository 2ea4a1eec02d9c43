/*
 * Stand-in for Compose UI's ImageVector as the overlay's icons use it (material-icons' Icons.Filled
 * and Icons.Outlined): an icon is drawn here as a text glyph, and named for accessibility.
 */
package unnamed;

public final class IconSpec {
    public static final IconSpec close = new IconSpec("Close", "\u2715");
    public static final IconSpec check = new IconSpec("Check", "\u2713");
    public static final IconSpec keyboard = new IconSpec("Keyboard", "\u2328");
    public static final IconSpec settings = new IconSpec("Settings", "\u2699");
    public static final IconSpec upload = new IconSpec("Upload", "\u21ea");
    public static final IconSpec info = new IconSpec("Info", "\u24d8");
    public static final IconSpec help = new IconSpec("Help", "?");
    public static final IconSpec lock = new IconSpec("Lock", "\ud83d\udd12");
    public static final IconSpec folder = new IconSpec("Folder", "\ud83d\udcc1");
    public static final IconSpec file = new IconSpec("File", "\ud83d\udcc4");
    public static final IconSpec display = new IconSpec("Display", "\ud83d\udda5");
    public static final IconSpec shortcuts = new IconSpec("Shortcuts", "\u2318");
    public static final IconSpec collapse = new IconSpec("Collapse", "\u2304");
    public static final IconSpec pictureInPicture = new IconSpec("Picture in picture", "\u29c9");
    public static final IconSpec end = new IconSpec("End", "\u23fb");

    public final String name;
    public final String glyph;

    public IconSpec(String name, String glyph) {
        this.name = name;
        this.glyph = glyph;
    }

    // The keyboard bar's next-page arrow (Icons.AutoMirrored.Filled.KeyboardArrowRight)
    public static final IconSpec nextPage = new IconSpec("Next page", "\u203a");

    // Icons.Filled.ArrowDropDown, built from its path on first use and kept
    public static IconSpec arrowDropDown;
}
