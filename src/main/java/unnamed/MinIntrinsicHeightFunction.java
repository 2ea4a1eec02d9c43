/*
 * Function object bound to WeightedChild.minIntrinsicHeight: f casts its first argument to
 * WeightedChild and its second to Number, and returns the child's minimum intrinsic height for
 * that width, boxed.
 */
package unnamed;

public final class MinIntrinsicHeightFunction extends s90 implements h90 {
   public static final MinIntrinsicHeightFunction INSTANCE = new MinIntrinsicHeightFunction(2, WeightedChild.class, "minIntrinsicHeight", "minIntrinsicHeight(I)I", 0);

   @Override
   public final Object f(Object measurable, Object width) {
      return ((WeightedChild)measurable).minIntrinsicHeight(((Number)width).intValue());
   }

   public MinIntrinsicHeightFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
