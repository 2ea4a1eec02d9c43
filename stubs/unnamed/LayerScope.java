/*
 * Stand-in for Compose UI's GraphicsLayerScope (ReusableGraphicsLayerScope): the values a
 * graphics-layer block writes (shape, clip, size) and the outline made from them. Drawing effects
 * are not kept; the layer is drawn by an ordinary Android view.
 */
package unnamed;

import android.view.View;

public final class LayerScope {
    // Compose's Shape: makes the outline for a size (packed float width and height)
    public interface Shape {
        Variant createOutline(long size, int layoutDirection, float density);
    }

    // Compose's RectangleShape
    public static final Shape RECTANGLE = new Shape() {
        @Override
        public Variant createOutline(long size, int layoutDirection, float density) {
            return new Variant(new Bounds(0.0F, 0.0F, Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) size)));
        }
    };

    public Shape shape = RECTANGLE;
    public boolean clip;
    public long size;
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;
    public float density = 1.0F;
    public Variant outline;
}
