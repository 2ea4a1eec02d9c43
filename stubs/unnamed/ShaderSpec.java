/*
 * Stand-in for Compose UI's BlendModeColorFilter(color, blendMode): a packed colour applied with a
 * blend mode (its ordinal, 5 = SrcIn).
 */
package unnamed;

public final class ShaderSpec {
    public final int blendMode;
    public final long color;

    public ShaderSpec(int blendMode, long color) {
        this.blendMode = blendMode;
        this.color = color;
    }
}
