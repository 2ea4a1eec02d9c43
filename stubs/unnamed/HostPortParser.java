/*
 * Stand-in for material3's ListItemDefaults.colors(containerColor) under the facade name the
 * session overlay calls it by: the list item's container colour, and the theme's content colour
 * for its text.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class HostPortParser {
    private HostPortParser() {
    }

    public static ItemColors listItemColors(long containerColor, Composer composer) {
        return new ItemColors(containerColor, ((ThemeValues) composer.consume(Themes.localTheme)).colors.content);
    }
}
