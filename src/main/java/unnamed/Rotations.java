/*
 * Shares a two-element work buffer, a cache slot and a matrix rotated by -90 degrees, which the
 * static initializer builds once when the class loads.
 */
package unnamed;

public abstract class Rotations
{
    public static final MutableBuffer workBuffer = new MutableBuffer(2);

    public static MatrixCache rotationCache;

    public static final float[] rotations;

    static {
        RotationMath.rotate(RotationMath.newMatrix(), -45.0F);

        float[] matrix = RotationMath.newMatrix();
        RotationMath.rotate(matrix, -90.0F);
        rotations = matrix;

        RotationMath.rotate(RotationMath.newMatrix(), -135.0F);
    }
}
