/*
 * Pairs a packed long color and an int blend mode with a platform BlendModeColorFilter, which is
 * built from them once, in the constructor. Equality and hashing look only at the color and the
 * mode, so two instances made from the same inputs compare equal even though each holds its own
 * filter object.
 */
package unnamed;

import android.graphics.BlendModeColorFilter;

public final class BlendModeFilter {
   public final BlendModeColorFilter filter;
   public final long color;
   public final int blendMode;

   public BlendModeFilter(int blendMode, long color) {
      this.filter = new BlendModeColorFilter(ColorSpaceUtils.toArgb(color), SharedUtils.toBlendMode(blendMode));
      this.color = color;
      this.blendMode = blendMode;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof BlendModeFilter)) {
         return false;
      } else {
         BlendModeFilter filter = (BlendModeFilter)other;
         return !ColorOps.equal(this.color, filter.color)?false:this.blendMode == filter.blendMode;
      }
   }

   public int hashCode() {
      int result = Long.hashCode(this.color);
      return result * 31 + Integer.hashCode(this.blendMode);
   }

   public String toString() {
      return "BlendModeColorFilter(color=" + Defaults3.describe(this.color) + ", blendMode=" + BaseState.blendModeName(this.blendMode) + ')';
   }
}
