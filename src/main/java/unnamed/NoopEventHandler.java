/*
 * A PlacerBase whose dispatchEvent only calls e() on the DrawContext and ignores its other
 * arguments. DEFAULT is built from 0, 0, 3.
 */
package unnamed;

public final class NoopEventHandler extends PlacerBase {
    public static final NoopEventHandler DEFAULT = new NoopEventHandler(0, 0, 3);

    @Override
    public final void dispatchEvent(PlaceContext args, DrawContext context, Layer layer, Paint2 vertexBatchBuilder, DrawState layerGroup) {
        context.e();
    }

    public NoopEventHandler(int first, int second, int third) {
        super(first, second, third);
    }
}
