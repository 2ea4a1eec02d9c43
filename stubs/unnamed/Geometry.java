/*
 * Stand-in for Compose UI's geometry helpers (Rect.roundToIntRect's outward rounding).
 */
package unnamed;

public final class Geometry {
    private Geometry() {
    }

    // The smallest whole-pixel rectangle that covers the float one
    public static IntBounds roundOut(Bounds bounds) {
        return new IntBounds((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
    }
}
