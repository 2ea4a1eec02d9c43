/*
 * Holds a default elevation of 8; the result of ArrayFactory.fromValue is discarded.
 */
package unnamed;

public abstract class Dimensions2 {
    public static final float defaultElevation;

    static {
        ArrayFactory.fromValue(8.0f, 2);
        defaultElevation = 8.0f;
    }
}
