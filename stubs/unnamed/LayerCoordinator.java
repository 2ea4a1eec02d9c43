/*
 * Stand-in for the graphics-layer part of Compose UI's NodeCoordinator: the shape, clip and outline
 * bounds last applied to a layout node's layer, and the node whose view is redrawn when they
 * change. Every coordinator writes its layer block into one shared LayerScope.
 */
package unnamed;

import android.view.View;

public final class LayerCoordinator {
    public static final LayerScope SHARED_SCOPE = new LayerScope();

    // The layout node as an Android view: invalidating its layer redraws the view
    public static final class LayoutNode {
        public final View view;

        public LayoutNode(View view) {
            this.view = view;
        }

        public final void invalidateLayer() {
            view.invalidate();
        }
    }

    public final LayoutNode layoutNode;
    public LayerScope.Shape layerShape = LayerScope.RECTANGLE;
    public boolean layerClip;
    public Bounds outlineBounds;
    public Bounds roundedBounds;
    public boolean layerInitialized;

    public LayerCoordinator(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
    }
}
