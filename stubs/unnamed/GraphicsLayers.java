/*
 * Stand-in for Compose UI's graphicsLayer(block) modifier and its GraphicsLayerScope: the block
 * sets how the node is drawn (moved, scaled, faded), a drawing effect, which the view tree leaves
 * out, so the chain is unchanged.
 */
package unnamed;

public final class GraphicsLayers {
    /** The layer properties the app's blocks set. */
    public static final class Scope {
        public float translationY;
    }

    private GraphicsLayers() {
    }

    public static Modifier graphicsLayer(Modifier modifier, StateObserver block) {
        return modifier;
    }
}
