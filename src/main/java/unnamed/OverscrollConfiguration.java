/*
 * An immutable pair of a glow color and draw padding, set by the no-argument constructor, with
 * value equality, hashing and a readable string form.
 */
package unnamed;

public final class OverscrollConfiguration {
   public final long glowColor;
   public final Padding drawPadding;

   public OverscrollConfiguration() {
      long color = ColorSpaceUtils.color(4284900966L);
      Padding padding = ArrayFactory.padding(0.0F, 3);
      this.glowColor = color;
      this.drawPadding = padding;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         Class otherClass = other != null ? other.getClass() : null;
         // An exact class match is required, and a null argument yields a null class, which fails
         // this test.
         if (OverscrollConfiguration.class.equals(otherClass)) {
            OverscrollConfiguration configuration = (OverscrollConfiguration)other;
            // Colors are compared through ColorOps rather than by raw long equality.
            if (ColorOps.areEqual(this.glowColor, configuration.glowColor) && this.drawPadding.equals(configuration.drawPadding)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      return this.drawPadding.hashCode() + Long.hashCode(this.glowColor) * 31;
   }

   @Override
   public String toString() {
      return "OverscrollConfiguration(glowColor=" + Defaults3.format(this.glowColor) + ", drawPadding=" + this.drawPadding + ')';
   }
}
