/*
 * Holds one shared ShapeFactory, created once with byte argument 27.
 */
package unnamed;

public final class DefaultShapeFactory {
    public static final ShapeFactory defaultInstance = new ShapeFactory((byte) 27);
}
