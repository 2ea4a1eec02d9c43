/*
 * Stand-in for Compose foundation's BringIntoViewSpec with its default behaviour: how far to
 * scroll so that an item (offset and size along the scroll axis) shows in the container.
 */
package unnamed;

public class ScrollSpec {
    public static final ScrollSpec DEFAULT = new ScrollSpec();

    // 0 when the item is fully visible or larger than the container and covering it; otherwise
    // the smaller move that aligns its leading or trailing edge with the container's
    public float scrollAmount(float offset, float size, float containerSize) {
        float trailing = offset + size;
        if (offset >= 0.0F && trailing <= containerSize) {
            return 0.0F;
        }
        if (offset < 0.0F && trailing > containerSize) {
            return 0.0F;
        }
        return Math.abs(offset) < Math.abs(trailing - containerSize) ? offset : trailing - containerSize;
    }
}
