/*
 * Stand-in for Compose UI's PathNode.Close: the node that closes the current contour of a vector
 * path back to its start.
 */
package unnamed;

public final class PathNodes {
    public static final PathNodes CLOSE = new PathNodes();

    private PathNodes() {
    }
}
