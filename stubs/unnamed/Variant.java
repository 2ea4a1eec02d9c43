/*
 * Stand-in for Compose UI's Outline (androidx.compose.ui.graphics.Outline) in its rectangle form:
 * the outline a layer's shape gives for the layer's size.
 */
package unnamed;

public final class Variant {
    public final Bounds rect;

    public Variant(Bounds rect) {
        this.rect = rect;
    }

    public final Bounds bounds() {
        return rect;
    }
}
