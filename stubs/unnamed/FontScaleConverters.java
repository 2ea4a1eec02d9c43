/*
 * Stand-in for Compose UI's table of non-linear font scale curves. It holds no curves, so every
 * font scale converts linearly (sp times the scale), which is what Compose does for scales it has
 * no curve for.
 */
package unnamed;

public final class FontScaleConverters {
    public static final float[] scaleKeys = new float[0];

    private FontScaleConverters() {
    }

    public static ScaleCurve forScale(float fontScale) {
        return null;
    }
}
