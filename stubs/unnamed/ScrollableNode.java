/*
 * Stand-in for Compose foundation's ContentInViewNode: the bring-into-view side of a scroll
 * container. It knows the container's viewport size (packed int width and height, -1 until the
 * container is placed), its pending requests and the focused child it keeps visible, and works
 * out the scroll that shows a child's bounds along its one scroll axis.
 */
package unnamed;

public final class ScrollableNode {
    public final boolean vertical;
    public long viewportSize = -1L;
    public final RequestQueue requests = new RequestQueue();
    public boolean trackingFocus;
    public BoundsSource focusedBounds;

    public ScrollableNode(boolean vertical) {
        this.vertical = vertical;
    }

    public final long containerSize() {
        return viewportSize;
    }

    // The packed offset (float x high, y low) that would move the bounds into view
    public final long scrollOffsetFor(Bounds bounds, long containerSize, long unused) {
        float distance = distanceFor(ScrollSpec.DEFAULT, bounds, containerSize);
        float dx = vertical ? 0.0F : distance;
        float dy = vertical ? distance : 0.0F;
        return ((long) Float.floatToRawIntBits(dx) << 32) | (Float.floatToRawIntBits(dy) & 0xFFFFFFFFL);
    }

    // The mask's bit 0 means the size argument was left out, so the viewport size is used
    public static boolean isFullyVisible(ScrollableNode node, Bounds bounds, long size, long unused, int mask) {
        long containerSize = (mask & 1) != 0 ? node.viewportSize : size;
        return node.distanceFor(ScrollSpec.DEFAULT, bounds, containerSize) == 0.0F;
    }

    // The scroll still needed: for the focused child while it is tracked, else for the newest
    // request whose bounds are known
    public final float startScroll(ScrollSpec spec, long unused) {
        if (trackingFocus && focusedBounds != null) {
            Bounds focused = focusedBounds.run();
            if (focused != null) {
                return distanceFor(spec, focused, viewportSize);
            }
        }
        GrowableArray items = requests.items;
        for (int i = items.size - 1; i >= 0; i--) {
            Bounds bounds = ((ScrollRequest) items.content[i]).boundsSource.run();
            if (bounds != null) {
                return distanceFor(spec, bounds, viewportSize);
            }
        }
        return 0.0F;
    }

    private float distanceFor(ScrollSpec spec, Bounds bounds, long containerSize) {
        if (vertical) {
            return spec.scrollAmount(bounds.top, bounds.bottom - bounds.top, (int) containerSize);
        }
        return spec.scrollAmount(bounds.left, bounds.right - bounds.left, (int) (containerSize >> 32));
    }
}
