/*
 * The layout of one decoded YUV picture as the renderer needs it: the pixel layout (0 for 8-bit
 * planar), how far the chroma planes are subsampled (a shift of 1 halves a dimension), the colour
 * space and primaries in FFmpeg's numbering (1 BT.709, 9 BT.2020, 12 Display P3), whether the
 * samples use the full range, and the picture size. BufferCache keeps a slot as long as the
 * layout stays equal.
 */
package unnamed;

public final class PictureFrame {
    public final int layout;
    public final int chromaShiftX;
    public final int chromaShiftY;
    public final int colorSpace;
    public final boolean fullRange;
    public final int width;
    public final int height;
    public final int primaries;

    public PictureFrame(int layout, int chromaShiftX, int chromaShiftY, int colorSpace, boolean fullRange, int width, int height, int primaries) {
        this.layout = layout;
        this.chromaShiftX = chromaShiftX;
        this.chromaShiftY = chromaShiftY;
        this.colorSpace = colorSpace;
        this.fullRange = fullRange;
        this.width = width;
        this.height = height;
        this.primaries = primaries;
    }

    // Chroma plane size, rounded up: a 1921-pixel-wide 4:2:0 picture has 961 chroma columns.
    public final int chromaWidth() {
        return (width + (1 << chromaShiftX) - 1) >> chromaShiftX;
    }

    public final int chromaHeight() {
        return (height + (1 << chromaShiftY) - 1) >> chromaShiftY;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PictureFrame)) {
            return false;
        }
        PictureFrame f = (PictureFrame) other;
        return layout == f.layout && chromaShiftX == f.chromaShiftX && chromaShiftY == f.chromaShiftY && colorSpace == f.colorSpace && fullRange == f.fullRange && width == f.width && height == f.height && primaries == f.primaries;
    }

    @Override
    public final int hashCode() {
        int h = layout;
        h = h * 31 + chromaShiftX;
        h = h * 31 + chromaShiftY;
        h = h * 31 + colorSpace;
        h = h * 31 + (fullRange ? 1 : 0);
        h = h * 31 + width;
        h = h * 31 + height;
        return h * 31 + primaries;
    }
}
