/*
 * Stand-in for Compose UI's PathNode.MoveTo: starts a new contour of a vector path at (x, y) in
 * viewport units.
 */
package unnamed;

public final class PathMoveTo {
    public final float x;
    public final float y;

    public PathMoveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
