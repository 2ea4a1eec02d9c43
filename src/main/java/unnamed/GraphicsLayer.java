/*
 * Wraps a platform RenderNode and keeps cached layer settings that are pushed to the node only
 * through the update methods. Geometry lives in plain int fields, and size packs width and height
 * as float bits in its high and low 32 bits. updatePosition, updatePivot, updateClipping and
 * updateLayerType each read those fields and set the matching node properties, so a caller changes
 * fields first and then calls the matching update. The two applied flags remember what the node
 * already holds, so unchanged clipping is never resent.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RenderNode;

/**
 * Graphics layer backed by a [RenderNode].
 */
public final class GraphicsLayer {
    public int left;
    public int top;
    public int extraBottom;
    public int extraRight;
    public int offsetY;
    public int offsetX;
    public final RenderNode renderNode;
    /**
     * These flags mirror what the node currently has, and start false to match the node's state
     * after construction.
     */
    public boolean clipBoundsApplied;
    public boolean clipOutlineApplied;
    public boolean outlineEnabled;
    public final LayerOutline outline;
    public final LayerDrawScope drawScope;
    /**
     * Width is in the high 32 bits and height in the low 32 bits, each as raw float bits; 0L means
     * 0.0 by 0.0.
     */
    public long size;
    public float opacity;
    public byte compositingStrategy;
    public long pivot;
    public float alpha;
    public float scaleY;
    public float scaleX;
    public float pivotScaleX;
    public float pivotScaleY;
    public boolean clip;
    public long ambientShadow;
    public long spotShadow;
    public float cameraDistance;
    public byte layerMode;
    public float rotationZ;
    public Paint paint;
    public Matrix matrix;

    public GraphicsLayer() {
        super();
        LayerOutline outline = new LayerOutline();
        this.outline = outline;


        LayerDrawScope drawScope = new LayerDrawScope();

        this.drawScope = drawScope;

        RenderNode renderNode = new RenderNode("graphicsLayer");
        this.renderNode = renderNode;

        this.size = 0L;

        // Clipping to bounds is turned off here so the node agrees with clipBoundsApplied being
        // false.
        this.renderNode.setClipToBounds(false);


        // paint is still null at this point, and type 0 takes the default branch: no compositing
        // layer, overlapping rendering on.
        this.applyLayerType(this.renderNode, 0);
        this.opacity = 1.0F;
        this.compositingStrategy = 3;
        // This is the same value updatePivot treats as unspecified, so a new layer pivots about
        // its centre.
        this.pivot = 9205357640488583168L;
        this.scaleY = (this.scaleX = 1.0F);
        long ambientShadow = ColorOps.UNSPECIFIED;
        this.spotShadow = (this.ambientShadow = ambientShadow);
        this.cameraDistance = 8.0F;
        this.layerMode = 0;
    }

    public final void updateClipping() {
        boolean clip = this.clip;
        boolean clipToBounds = false;
        boolean clipToOutline;
        // Clipping goes to exactly one mechanism: to the outline when one is enabled, and to
        // bounds otherwise. For example, clip true with outlineEnabled true gives bounds off and
        // outline on.
        if (clip && !this.outlineEnabled) {
           clipToBounds = true;
        }
        clipToOutline = clip && this.outlineEnabled;
        if (clipToBounds != this.clipBoundsApplied) {
            this.clipBoundsApplied = clipToBounds;
            this.renderNode.setClipToBounds(clipToBounds);
        }

        if (clipToOutline != this.clipOutlineApplied) {
            this.clipOutlineApplied = clipToOutline;
            this.renderNode.setClipToOutline(clipToOutline);
        }

    }

    public final void applyLayerType(RenderNode renderNode, int layerType) {
        Paint paint = this.paint;
        // Only 1 forces a compositing layer, and only 2 turns off overlapping rendering; any other
        // value, 0 included, gets the default pair.
        if (layerType == 1) {
            renderNode.setUseCompositingLayer(true, paint);
            renderNode.setHasOverlappingRendering(true);
        } else if (layerType == 2) {
            renderNode.setUseCompositingLayer(false, paint);
            renderNode.setHasOverlappingRendering(false);
        } else {
            renderNode.setUseCompositingLayer(false, paint);
            renderNode.setHasOverlappingRendering(true);
        }

    }

    public final void updateLayerType() {
        byte layerMode = this.layerMode;
        // A layer mode other than 1 is used as is only while compositingStrategy is 3; every other
        // case forces type 1.
        if (layerMode != 1 && this.compositingStrategy == 3) {
            this.applyLayerType(this.renderNode, layerMode);
        } else {
            this.applyLayerType(this.renderNode, 1);
        }

    }

    public final void updatePivot() {
        long pivot = this.pivot;
        RenderNode renderNode = this.renderNode;
        // An unspecified pivot (both halves NaN) centres the pivot on the layer.
        if ((0x7fffffff7fffffffL & pivot) == 9205357640488583168L) {
            // For a 100 by 40 size with zero offsets, the pivot becomes (50, 20).
            renderNode.setPivotX((float) this.offsetX + Float.intBitsToFloat((int)(this.size >> 32)) / 2.0F);
            renderNode.setPivotY((float)this.offsetY + Float.intBitsToFloat((int)(this.size & 0xffffffffL)) / 2.0F);
        } else {
            renderNode.setPivotX((float)this.offsetX + Float.intBitsToFloat((int)(pivot >> 32)));
            renderNode.setPivotY((float)this.offsetY + Float.intBitsToFloat((int)(this.pivot & 0xffffffffL)));
        }

    }


    public final void updatePosition() {
        // The node's left and top are moved back by the offsets. For example, left 10 with offsetX
        // 4 gives a node left of 6.
        int offsetLeft = this.left - this.offsetX;
        int offsetTop = this.top - this.offsetY;
        // Width is truncated from float to int. For example, left 10, width 100.7 and extraRight 4
        // give a right edge of 114.
        int right = this.left + (int)Float.intBitsToFloat((int)(this.size >> 32)) + this.extraRight;
        int bottom = this.top + (int)Float.intBitsToFloat((int)(this.size & 0xffffffffL)) + this.extraBottom;
        this.renderNode.setPosition(offsetLeft, offsetTop, right, bottom);
    }
}
