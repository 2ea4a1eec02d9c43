/*
 * Holds shared defaults created once at class load: a spring motion spec built from zero values,
 * and one listener instance.
 */
package unnamed;

public final class DefaultConstants {
   public static final DefaultConstants INSTANCE = new DefaultConstants();
   public static final MotionSpec ZERO_OFFSET;
   public static final DefaultListener NO_OP_LISTENER;

   static {
      ZERO_OFFSET = CoreUtils.springSpec(0.0F, 0.0F, null, 7);
      NO_OP_LISTENER = new DefaultListener();
   }
}
