/*
 * Bundles a path builder, a second reference to that same builder, a dirty flag and a pending path
 * record.
 */
package unnamed;

public final class PathBuilderHolder {
    public final GraphicsLayer builder = new GraphicsLayer((byte) 16);
    public final GraphicsLayer builderRef = builder;
    public boolean dirty;
    public PathRecord pendingPath;
}
