/*
 * Mutable bag of drawing properties, such as scale, rotation, background, corner shape,
 * visibility, width and height, with no behavior of its own.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public final class DrawableSpec {
    public HostStore animationSpec;
    public float scaleX;
    public float scaleY;
    public ColorDrawable background;
    public CornerShape cornerShape;
    public float rotation;
    public boolean visible;
    public int width;
    public int height;
}
