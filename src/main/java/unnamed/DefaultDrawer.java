/*
 * A placer whose draw only asks the layer to render, ignoring canvas, context, paint and state.
 */
package unnamed;

public final class DefaultDrawer extends PlacerBase {
   public static final DefaultDrawer DEFAULT = new DefaultDrawer(0, 0, 3);

   @Override
   public final void draw(Canvas2 canvas, DrawContext context, Layer layer, Paint2 paint, DrawState state) {
      layer.render();
   }

   public DefaultDrawer(int x, int y, int flags) {
      super(x, y, flags);
   }
}
