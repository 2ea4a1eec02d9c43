/*
 * The client's copy of the remote framebuffer: 0xRRGGBB pixels row by row (the top byte is not
 * used). The decoders write into it on the protocol thread and the renderer reads it, both holding
 * lock. Every write widens the dirty rectangle, so the renderer uploads only what changed since it
 * last took it.
 */
package unnamed;

import java.util.Arrays;

public final class PixelFrame {
    public final Object lock = new Object();
    public int width;
    public int height;
    public int[] pixels = new int[0];
    // Dirty rectangle, empty while dirtyRight <= dirtyLeft.
    public int dirtyLeft;
    public int dirtyTop;
    public int dirtyRight;
    public int dirtyBottom;

    // A new size clears the picture to black and marks all of it dirty.
    public final void resize(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            this.pixels = new int[width * height];
            markDirty(0, 0, width, height);
        }
    }

    public final void markDirty(int x, int y, int w, int h) {
        synchronized (lock) {
            if (dirtyRight <= dirtyLeft || dirtyBottom <= dirtyTop) {
                dirtyLeft = x;
                dirtyTop = y;
                dirtyRight = x + w;
                dirtyBottom = y + h;
            } else {
                dirtyLeft = Math.min(dirtyLeft, x);
                dirtyTop = Math.min(dirtyTop, y);
                dirtyRight = Math.max(dirtyRight, x + w);
                dirtyBottom = Math.max(dirtyBottom, y + h);
            }
        }
    }

    // Fills a rectangle, clipped to the frame; a rectangle the server sends partly outside is
    // not an error.
    public final void fillRect(int x, int y, int w, int h, int color) {
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(width, x + w);
        int bottom = Math.min(height, y + h);
        if (right <= left || bottom <= top) {
            return;
        }
        synchronized (lock) {
            for (int row = top; row < bottom; row++) {
                Arrays.fill(pixels, row * width + left, row * width + right, color);
            }
        }
        markDirty(left, top, right - left, bottom - top);
    }

    // Copies a w x h block of src (rows srcStride apart) to (x, y), clipped to the frame.
    public final void drawTile(int[] src, int srcStride, int x, int y, int w, int h) {
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(width, x + w);
        int bottom = Math.min(height, y + h);
        if (right <= left || bottom <= top) {
            return;
        }
        synchronized (lock) {
            for (int row = top; row < bottom; row++) {
                System.arraycopy(src, (row - y) * srcStride + (left - x), pixels, row * width + left, right - left);
            }
        }
        markDirty(left, top, right - left, bottom - top);
    }
}
