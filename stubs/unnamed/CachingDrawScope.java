/*
 * Stand-in for Compose UI's CacheDrawScope (Modifier.drawWithCache): the size of the area being drawn,
 * packed as two float halves, and the draw block that the cache builds once for that size. Drawing
 * effects are ignored by the view-backed toolkit, so the block is only kept.
 */
package unnamed;

public final class CachingDrawScope {
    public final Params params;
    public RadiusDrawer drawer;

    public CachingDrawScope(long drawSize) {
        this.params = new Params(drawSize);
    }

    // Keeps the block built for this size and hands it back as the draw result
    public RadiusDrawer onDraw(RadiusDrawer drawer) {
        this.drawer = drawer;
        return drawer;
    }

    /** BuildDrawCacheParams: the packed size the cache is built for. */
    public static final class Params {
        private final long drawSize;

        public Params(long drawSize) {
            this.drawSize = drawSize;
        }

        public long getDrawSize() {
            return this.drawSize;
        }
    }
}
