/*
 * Runs a user block against a shared LayerScope to set graphics layer properties, and draws the
 * resulting layer only when the scope reports it ready. Measuring passes the child through: it is
 * measured with the incoming constraints, and the layout takes its exact width and height.
 * Applying properties either reuses the layer cached on the node layer or builds a new one by
 * running the block.
 */
package unnamed;

public final class BlockGraphicsModifier extends ModifierNode implements IntrinsicMeasurePolicy, DrawableModifier {
    public StateObserver block;

    public BlockGraphicsModifier(StateObserver stateObserver) {
        this.block = stateObserver;
    }

    @Override
    public final JournaledStringBuilder measure(CreatableLayout creatableLayout, Writer writer, long j) {
        Placeable measureAndCache = writer.toPlaceable(j);
        final int width = measureAndCache.width;
        final int height = measureAndCache.height;
        return creatableLayout.createDefault(width, height, EmptyMaps.EMPTY, new LayoutValueHolder(measureAndCache, this, (byte) 6));
    }

    @Override
    public final boolean mergesDescendants() {
        return false;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void applyProperties(EventHandler2 eventHandler2) {
        GraphicsLayer graphicsLayer;
        boolean z;
        NodeLayer nodeLayer = Nodes.visitLocalDescendants(this, 2);
        if (!nodeLayer.needsRebuild) {
            graphicsLayer = nodeLayer.cachedLayer;
            z = nodeLayer.cachedReady;
        } else {
            // When needsRebuild is set, the single static LayerScope is created once and reset
            // on later calls, so values left by a previous block do not carry into this one.
            LayerScope layerScope = LayerCache.instance;
            if (layerScope == null) {
                layerScope = new LayerScope();
                LayerCache.instance = layerScope;
            } else {
                layerScope.reset();
            }
            LayerScope layerScope2 = layerScope;
            layerScope2.density = nodeLayer.layoutNode.density;
            layerScope2.bits = HostPortParser.decode(nodeLayer.packedSize);
            StateObserver stateObserver = this.block;
            ContextHandle current = ThreadContext.current();
            StateObserver value = current != null ? current.value() : null;
            // The thread context is entered around the block and restored in finally, so a block
            // that throws still leaves the previous context in place.
            ContextHandle enter = ThreadContext.enter(current);
            try {
                stateObserver.observe(layerScope2);
            } finally {
                ThreadContext.restore(current, enter, value);
            }
            graphicsLayer = layerScope2.outputLayer;
            z = layerScope2.outputReady;
        }
        // Nothing is drawn unless the ready flag, cached or freshly set, is true.
        if (z) {
            LayerDrawer.draw(eventHandler2, graphicsLayer);
        }
    }

    @Override
    public final String toString() {
        return "BlockGraphicsLayerModifier(block=" + this.block + ")";
    }
}
