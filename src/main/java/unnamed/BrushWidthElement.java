/*
 * Pairs a brush with a stroke width and writes both onto a BrushWidthNode, building a new node in
 * createDefault or overwriting an existing one in consume. Equality and hashing cover both fields.
 */
package unnamed;

final class BrushWidthElement extends DefaultNodeBase {
   public final Brush brush;
   public final float width;

   public BrushWidthElement(Brush brush, float width) {
      this.brush = brush;
      this.width = width;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BrushWidthElement) {
            BrushWidthElement element = (BrushWidthElement)other;
            // The brush is compared by reference and the width by exact float equality, so 1.0F
            // and 1.0000001F differ.
            return this.brush == element.brush && this.width == element.width;
         }

         return false;
      }

      return true;
   }

   @Override
   public BaseNode createDefault() {
      BrushWidthNode node = new BrushWidthNode();
      node.brush = this.brush;
      node.width = this.width;
      return node;
   }

   @Override
   public void consume(BaseNode inner) {
      // Any node passed in must be a BrushWidthNode, or the cast throws ClassCastException.
      BrushWidthNode node = (BrushWidthNode)inner;
      node.brush = this.brush;
      node.width = this.width;
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.width) + this.brush.hashCode() * 31;
   }
}
