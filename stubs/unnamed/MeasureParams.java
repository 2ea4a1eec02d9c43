/*
 * Stand-in for Compose foundation's LazyItemScopeImpl: the parent's largest size in pixels, which
 * an item may fill.
 */
package unnamed;

public final class MeasureParams {
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
}
