/*
 * Immutable value for a requested width, height and scale, with equality, hashing and text form
 * over all three.
 */
package unnamed;

public final class VirtualDisplayRequest {
    public final int width;
    public final int height;
    public final byte scale;

    /**
     * scale is narrowed to a byte, so values outside -128 to 127 wrap; e.g. 200 becomes -56.
     * equals compares the narrowed value.
     */
    public VirtualDisplayRequest(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = (byte) scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VirtualDisplayRequest) {
                VirtualDisplayRequest request = (VirtualDisplayRequest) other;
                if (width == request.width
                        && height == request.height
                        && scale == request.scale) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes (width * 31 + height) * 31 + scale. For 2, 3 and 1 that is (62 + 3) * 31 + 1 =
     * 2016.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(scale)
                + ((Integer.hashCode(height) + (Integer.hashCode(width) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VirtualDisplayRequest(width="
                + this.width
                + ", height="
                + this.height
                + ", scale="
                + this.scale
                + ")";
    }
}
