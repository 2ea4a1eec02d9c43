/*
 * Makes the built-in shortcuts of ShortcutTable: a preset with its modifier mask and X11 keysym.
 */
package unnamed;

public final class ShortcutFactory {
    private ShortcutFactory() {
    }

    public static Shortcut create(int mods, String preset, int keysym) {
        return new Shortcut("", new KeyCombo(mods, keysym), preset);
    }
}
