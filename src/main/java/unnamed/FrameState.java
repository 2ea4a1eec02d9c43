/*
 * What the session's renderer draws from, shared between the protocol, decoder and GL threads:
 * the cursor image and its scale, whether decoded hp pictures or the RFB framebuffer are shown,
 * the colour space they are converted into, the frame waiting to be drawn, the callback for the first
 * drawn frame, and the counters the stats overlay turns into rates.
 */
package unnamed;

public final class FrameState {
    public volatile CursorImage cursorImage;
    /**
     * Set whenever cursorImage changes, so the renderer uploads the new image before drawing.
     */
    public volatile boolean cursorDirty;
    /**
     * Cursor size factor: screen density times the cursor size setting.
     */
    public volatile float cursorScale = 1.0F;
    /**
     * The framebuffer of the current RFB client, which the renderer draws when no hp pictures are.
     */
    public volatile PixelFrame framebuffer;
    /**
     * True while decoded hp video pictures are drawn instead of the RFB framebuffer.
     */
    public volatile boolean hpActive;
    /**
     * The GL renderer that draws this state; its colorSpace is the one of the window surface
     * (sRGB or Display P3), set when the surface is created.
     */
    public volatile FrameRenderer pictureSource;
    /**
     * Colour space the pictures are converted into; it goes back to the surface's when a stream
     * ends.
     */
    public volatile int colorSpace;
    public volatile PictureSlot pendingFrame;
    /**
     * Run once by the renderer after it drew the first frame of a new connection.
     */
    public volatile Runnable readyCallback;
    public volatile long rawFrames;
    public volatile long rawBytes;
    /**
     * Where the drawing side reports on hp pictures; SessionTask 10 sets it to the session log
     * when streaming starts.
     */
    public volatile Logger logger;
}
