/*
 * Casts its argument to ScopeElement and returns whether it matches the stored byte value, boxed
 * as a Boolean.
 */
package unnamed;

public final class ScopePredicate implements ActionFunction {
   public final byte kind;
   public final byte value;

   public ScopePredicate(byte kind, int value) {
      this.kind = kind;
      // The int is narrowed to a byte, so 300 is stored as 44.
      this.value = (byte)value;
   }

   @Override
   public final Object apply(Object element) {
      ScopeElement scopeElement = (ScopeElement)element;
      boolean result;
      // Every branch makes the same matches call, so kind does not change the result.
      switch (this.kind) {
         case 0:
            result = scopeElement.matches(this.value);
            break;
         case 1:
            result = scopeElement.matches(this.value);
            break;
         case 2:
            result = scopeElement.matches(this.value);
            break;
         default:
            result = scopeElement.matches(this.value);
            break;
      }
      return result;
   }
}
