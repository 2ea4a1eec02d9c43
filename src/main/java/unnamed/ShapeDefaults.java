/*
 * Builds rounded shapes whose four corners are alike. PillShape shares one 50 percent corner size
 * across all corners, and cornerShape(8f) uses one CornerSizeDp of 8 for each.
 */
package unnamed;

public abstract class ShapeDefaults {
    public static final RoundedShape PillShape;
    static {
        CornerSizePercent percent = new CornerSizePercent(50.0f);
        RoundedShape pillShape = new RoundedShape(percent, percent, percent, percent);
        PillShape = pillShape;
    }

    public static final RoundedShape cornerShape(float size) {
        CornerSizeDp cornerSize = new CornerSizeDp(size);
        return new RoundedShape(cornerSize, cornerSize, cornerSize, cornerSize);
    }
}
