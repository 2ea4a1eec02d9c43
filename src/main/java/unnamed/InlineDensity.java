/*
 * Packs density and font scale into one long by their raw float bits and reads them back for
 * display. Unset packs two NaNs.
 */
package unnamed;

public abstract class InlineDensity {
   public static final long Unset;
   public static final int Zero;

   static {
      Zero = 0;
      Unset = pack(Float.NaN, Float.NaN);
   }

   // Packs density into the high 32 bits and font scale into the low 32 bits.
   public static long pack(float density, float fontScale) {
      int densityBits = Float.floatToRawIntBits(density);
      // The mask keeps a negative low word from sign-extending over the density bits; pack(1f, 1f)
      // gives 0x3F8000003F800000.
      return (long)densityBits << 32 | (long)Float.floatToRawIntBits(fontScale) & 4294967295L;
   }

   public static String describe(long packed) {
      float density = Float.intBitsToFloat((int)(packed >> 32));
      float fontScale = Float.intBitsToFloat((int)(packed & 4294967295L));
      return "InlineDensity(density=" + density + ", fontScale=" + fontScale + ')';
   }
}
