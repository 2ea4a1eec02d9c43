/*
 * Stand-in for Compose foundation's ContextMenuColors: the context menu's background and its
 * items' text colour (packed colours, as ColorOps holds them).
 */
package unnamed;

public final class MenuStyle {
    public final long background;
    public final long text;

    public MenuStyle(long background, long text) {
        this.background = background;
        this.text = text;
    }
}
