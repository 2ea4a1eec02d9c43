/*
 * Stand-in for Compose UI's radial gradient brush (Brush.radialGradient): a gradient centred in the
 * drawn area, reaching out to the given radius.
 */
package unnamed;

public final class Gradient {
    public final float centerX;
    public final float centerY;
    public final float radius;

    public Gradient(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    // Centre of the scope's packed size (width in the upper 32 bits, height in the lower)
    public static Gradient radial(CachingDrawScope scope, float radius) {
        long size = scope.params.getDrawSize();
        return new Gradient(Float.intBitsToFloat((int) (size >> 32)) / 2.0f, Float.intBitsToFloat((int) (size & 0xffffffffL)) / 2.0f, radius);
    }
}
