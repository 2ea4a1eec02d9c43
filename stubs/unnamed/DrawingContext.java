/*
 * Stand-in for Compose UI's DrawContext: the canvas being drawn on, the current packed size and the
 * transform that scales that canvas.
 */
package unnamed;

import android.graphics.Canvas;

public final class DrawingContext {
    public final RenderTransform transform;
    private final Canvas canvas;
    private long size;

    public DrawingContext(Canvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
        this.transform = new RenderTransform(canvas);
    }

    public Canvas canvas() {
        return this.canvas;
    }

    public long currentSize() {
        return this.size;
    }

    // Undoes the last canvas save and puts back the size saved with it (withTransform's finally)
    public void restore(long savedSize) {
        this.canvas.restore();
        this.size = savedSize;
    }
}
