/*
 * Mutable transform parameters for a graphics layer that start as the identity: no translation or
 * rotation, unit scale, camera distance 8 and a centred transform origin.
 */
package unnamed;

public final class GraphicsLayerState {
    public float translationX;
    public float translationY;
    public float rotationZ;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float cameraDistance = 8.0f;
    public long transformOrigin;

    public GraphicsLayerState() {
        long center = TransformOrigins.CENTER;
        int kind = TransformOrigins.KIND;
        this.transformOrigin = center;
    }
}
