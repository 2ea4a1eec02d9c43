/*
 * Stand-in for material3's ListItemColors and CardColors: the container (background) colour and
 * the content colour of a list item or card.
 */
package unnamed;

public final class ItemColors {
    public final long container;
    public final long content;

    public ItemColors(long container, long content) {
        this.container = container;
        this.content = content;
    }
}
