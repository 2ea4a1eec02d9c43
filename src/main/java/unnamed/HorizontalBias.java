/*
 * Horizontal alignment holding one float bias. It is compared with Float.compare, so NaN equals
 * NaN and 0.0 differs from -0.0, which keeps equals consistent with Float.hashCode.
 */
package unnamed;

public final class HorizontalBias implements HorizontalAlignment {
   public final float bias;

   public HorizontalBias(float bias) {
      this.bias = bias;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HorizontalBias)) {
         return false;
      } else {
         HorizontalBias var3 = (HorizontalBias)other;
         return Float.compare(this.bias, var3.bias) == 0;
      }
   }

   @Override
   public int hashCode() {
      return Float.hashCode(this.bias);
   }

   @Override
   public String toString() {
      float value = this.bias;
      return "Horizontal(bias=" + value + ")";
   }
}
