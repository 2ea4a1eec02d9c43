/*
 * Where the remote screen is drawn in the view for one frame, as CursorState.computeFrame works it
 * out: view and remote sizes, the scale from remote pixels to view pixels, the offset of the
 * remote origin in the view, the cursor in remote pixels, and whether the pan is still easing.
 */
package unnamed;

public final class FrameGeometry {
    public final float viewWidth;
    public final float viewHeight;
    public final float width;
    public final float height;
    public final float scale;
    public final float offsetX;
    public final float offsetY;
    public final float centerX;
    public final float centerY;
    public final boolean animating;

    public FrameGeometry(float viewWidth, float viewHeight, float width, float height, float scale, float offsetX, float offsetY, float centerX, float centerY, boolean animating) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.centerX = centerX;
        this.centerY = centerY;
        this.animating = animating;
    }
}
