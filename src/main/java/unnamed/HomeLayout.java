/*
 * How the home screen is laid out for the window it shows in: the window's width class, and
 * whether it runs on a television (leanback), where the screen keeps the TV's overscan margins
 * (fixedPadding), the list is driven with a remote rather than touch, and so hosts are not added
 * from the list (isReadOnly) and a Mac found on the LAN opens like a saved host (isEnabled).
 */
package unnamed;

import android.content.res.Configuration;

public final class HomeLayout {
    public final WindowSizeClass sizeClass;
    public final boolean fixedPadding;

    public HomeLayout(WindowSizeClass sizeClass, boolean fixedPadding) {
        this.sizeClass = sizeClass;
        this.fixedPadding = fixedPadding;
    }

    // The width classes of Material's window size classes: under 600dp compact, under 840dp medium
    public static HomeLayout of(Configuration configuration) {
        int width = configuration.screenWidthDp;
        WindowSizeClass sizeClass = width < 600 ? WindowSizeClass.COMPACT : width < 840 ? WindowSizeClass.MEDIUM : WindowSizeClass.EXPANDED;
        boolean television = (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        return new HomeLayout(sizeClass, television);
    }

    // A window wider than a phone's, or a TV
    public final boolean isWide() {
        return this.sizeClass != WindowSizeClass.COMPACT || this.fixedPadding;
    }

    // Saved hosts show as cards in a grid on wide windows, as rows on a phone
    public final boolean isGrid() {
        return isWide();
    }

    public final boolean isReadOnly() {
        return this.fixedPadding;
    }

    public final boolean isEnabled() {
        return this.fixedPadding;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof HomeLayout && ((HomeLayout) other).sizeClass == this.sizeClass && ((HomeLayout) other).fixedPadding == this.fixedPadding;
    }

    @Override
    public final int hashCode() {
        return this.sizeClass.hashCode() * 2 + (this.fixedPadding ? 1 : 0);
    }
}
