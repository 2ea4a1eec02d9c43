/*
 * A PlacerBase whose dispatchEvent calls layer.m with layer.t and an l3 built from node and layer
 * with kind 12. DEFAULT is built from 0, 0, 3.
 */
package unnamed;

public final class EventForwarder2 extends PlacerBase {
    public static final EventForwarder2 DEFAULT = new EventForwarder2(0, 0, 3);

    @Override
    public final void dispatchEvent(PlaceContext context, DrawContext drawContext, Layer layer, Paint2 node, DrawState vertex) {
        layer.m(layer.t, new l3(node, layer, (byte) 12));
    }

    public EventForwarder2(int first, int second, int third) {
        super(first, second, third);
    }
}
