/*
 * Stand-in for material3's ShapeTokens: the corner sizes of the Material 3 shape scale, each a
 * rounded-corner shape with one radius in dp for all four corners.
 */
package unnamed;

public final class ShapeTokens {
    public static final RoundShape extraSmall = new RoundShape(4f, 0f);
    public static final RoundShape small = new RoundShape(8f, 0f);
    public static final RoundShape medium = new RoundShape(12f, 0f);
    public static final RoundShape large = new RoundShape(16f, 0f);
    public static final RoundShape largeIncreased = new RoundShape(20f, 0f);
    public static final RoundShape extraLarge = new RoundShape(28f, 0f);
    public static final RoundShape extralargeIncreased = new RoundShape(32f, 0f);
    public static final RoundShape extraExtraLarge = new RoundShape(48f, 0f);

    private ShapeTokens() {
    }
}
