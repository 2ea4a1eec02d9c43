/*
 * Describes a border of a given width, brush and shape as a modifier element. f creates a fresh
 * BorderNode from the three values, and g pushes them onto an existing node, touching only the
 * properties that differ. equals and hashCode cover the same three fields, so elements built from
 * equal values compare and hash alike.
 */
package unnamed;

public final class BorderElement extends ModifierNodeElement {
   public final float width;
   public final Brush brush;
   public final Shape shape;

   public BorderElement(float width, Brush brush, Shape shape) {
      this.width = width;
      this.brush = brush;
      this.shape = shape;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BorderElement) {
            BorderElement element = (BorderElement) other;
            // Width is compared with Dp.b, brush with equals and shape with Equality.areEqual.
            if (Dp.b(this.width, element.width) && this.brush.equals(element.brush) && Equality.areEqual(this.shape, element.shape)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   public ElementNode f() {
      Brush brush = this.brush;
      Shape shape = this.shape;
      float width = this.width;
      return new BorderNode(width, brush, shape);
   }

   public void g(ElementNode node) {
      BorderNode borderNode = (BorderNode) node;
      float currentWidth = borderNode.width;
      DrawCache drawCache = borderNode.drawCache;
      float width = this.width;
      // Each differing property invalidates the node's draw cache. A shape change also calls
      // NodeUpdates.invalidateNode on the node.
      if (!Dp.b(currentWidth, width)) {
         borderNode.width = width;
         drawCache.invalidate();
      }

      Brush currentBrush = borderNode.brush;
      Brush brush = this.brush;
      if (!Equality.areEqual(currentBrush, brush)) {
         borderNode.brush = brush;
         drawCache.invalidate();
      }

      Shape currentShape = borderNode.shape;
      Shape shape = this.shape;
      if (!Equality.areEqual(currentShape, shape)) {
         borderNode.shape = shape;
         drawCache.invalidate();
         NodeUpdates.invalidateNode(borderNode);
      }

   }

   public int hashCode() {
      return (Float.hashCode(this.width) * 31 + this.brush.hashCode()) * 31 + this.shape.hashCode();
   }

   public String toString() {
      return "BorderModifierNodeElement(width=" + Dp.c(this.width) + ", brush=" + this.brush + ", shape=" + this.shape + ')';
   }
}
