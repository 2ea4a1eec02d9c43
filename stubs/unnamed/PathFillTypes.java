/*
 * Stand-in for Compose UI's PathFillType: how a vector path's inside is found. DEFAULT is NonZero,
 * the fill type of the material icons.
 */
package unnamed;

public final class PathFillTypes {
    public static final int DEFAULT = 0;
    public static final int EVEN_ODD = 1;

    private PathFillTypes() {
    }
}
