/*
 * Stand-in for Compose UI's PathNode.RelativeLineTo as the icon builders use it: a straight line
 * from the current point by (dx, dy) in viewport units.
 */
package unnamed;

public final class PathRelativeLineTo {
    public final float dx;
    public final float dy;

    public PathRelativeLineTo(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
