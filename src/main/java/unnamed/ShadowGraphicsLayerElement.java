/*
 * Describes a shadow layer as a node element holding a shape, a clip flag and two packed colour
 * longs. create builds a LayerBlockNode around a LayerBlock that refers back to this element.
 * update builds a fresh block on each call and, for an attached node, pushes it to the
 * coordinator. equals, hashCode and toString cover the shape, clip flag and both colours, and
 * toString reports an elevation of 3.0.
 */
package unnamed;

public final class ShadowGraphicsLayerElement extends DefaultNodeBase {
    public final long ambientColor;
    public final long spotColor;
    public final boolean clip;
    public final OutlineShape shape;

    public ShadowGraphicsLayerElement(OutlineShape shape, boolean z, long j, long j2) {
        this.shape = shape;
        this.clip = z;
        this.ambientColor = j;
        this.spotColor = j2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShadowGraphicsLayerElement)) {
            return false;
        }
        ShadowGraphicsLayerElement shadowGraphicsLayerElement = (ShadowGraphicsLayerElement) other;
        // Shape and clip are checked before the colours, so the colours are compared only when
        // these already match.
        if (!(DpUtils.equalFloats(3.0f, 3.0f) && this.shape.equals(shadowGraphicsLayerElement.shape) && this.clip == shadowGraphicsLayerElement.clip)) {
            return false;
        }
        int stable = ColorDebug.stable;
        return ColorOps.areEqual(this.ambientColor, shadowGraphicsLayerElement.ambientColor) && ColorOps.areEqual(this.spotColor, shadowGraphicsLayerElement.spotColor);
    }

    @Override
    public int hashCode() {
        // Shape, clip, ambient colour and spot colour are combined in that order, so elements that
        // are equal above get the same hash.
        int result = ObjectUtil.hashBoolean((this.shape.hashCode() - 943718400) * 31, 31, this.clip);
        int stable = ColorDebug.stable;
        int withAmbient = ObjectUtil.hashLong(result, this.ambientColor, 31);
        return Long.hashCode(this.spotColor) + withAmbient;
    }

    @Override
    public String toString() {
        String elevation = DpUtils.formatDp(3.0f);
        String ambient = ColorDebug.describe(this.ambientColor);
        String spot = ColorDebug.describe(this.spotColor);
        return ObjectUtil.finish(new StringBuilder("ShadowGraphicsLayerElement(elevation=").append(elevation).append(", shape=").append(this.shape)
                .append(", clip=").append(this.clip).append(", ambientColor=").append(ambient).append(", spotColor="), spot, ")");
    }

    @Override 
    public BaseNode create() {
        // Each new node gets its own LayerBlock built from this element.
        return new LayerBlockNode(new LayerBlock(this, (byte) 22));
    }

    @Override 
    public void update(BaseNode node) {
        LayerBlockNode layerNode = (LayerBlockNode) node;
        // The node's old block is replaced on every update, whether or not the node is attached.
        LayerBlock block = (LayerBlock) (layerNode.layerBlock = new LayerBlock(this, (byte) 22));
        // Only an attached node hands the block to its coordinator. A detached node just keeps the
        // new block.
        if (layerNode.node.isAttached) {
            LayerCoordinator coordinator = PointerUtils.requireCoordinator(layerNode, 2).wrapped;
            // If the required coordinator has no wrapped coordinator, the push is skipped.
            if (coordinator != null) {
                coordinator.updateLayerBlock(block, true);
            }
        }
    }
}
