/*
 * The media stream runs at this size, split into this many stripes.
 */
package unnamed;

/**
 * The state of a running media stream, held as its picture width, height and stripe count, with
 * value equality over all three, so two reports of the same size compare equal. The hash folds
 * them by 31: 1920 x 1080 with 4 stripes gives (1920*31+1080)*31+4 = 1878604.
 */
public final class HpStreaming extends HpState {
    public final int width;
    public final int height;
    public final int stripes;

    public HpStreaming(int width, int height, int stripes) {
        this.width = width;
        this.height = height;
        this.stripes = stripes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HpStreaming)) {
            return false;
        }
        HpStreaming streaming = (HpStreaming) other;
        return width == streaming.width && height == streaming.height && stripes == streaming.stripes;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + stripes;
    }

    @Override
    public String toString() {
        return "HpStreaming(width=" + width + ", height=" + height + ", stripes=" + stripes + ")";
    }
}
