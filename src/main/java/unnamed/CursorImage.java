/*
 * One cursor shape: ARGB pixels row by row, width x height, and the hot spot inside it. The Mac
 * sends these through the cursor pseudo-encoding; ImageCursors draws the built-in ones.
 */
package unnamed;

public final class CursorImage {
    public final int width;
    public final int height;
    public final int[] pixels;
    public final int hotX;
    public final int hotY;

    public CursorImage(int width, int height, int[] pixels, int hotX, int hotY) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.hotX = hotX;
        this.hotY = hotY;
    }
}
