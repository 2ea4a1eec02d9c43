/*
 * Value wrapper around a single int: equality and hashing use only value, and toString renders it
 * as AutoClearFocusBehavior(value=N).
 */
package unnamed;

public final class AutoClearFocusBehavior {
   public final int value;

   public AutoClearFocusBehavior(int value) {
      this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      // Any other type, including null, is unequal.
      if (other instanceof AutoClearFocusBehavior) {
         int otherValue = ((AutoClearFocusBehavior)other).value;
         if (this.value == otherValue) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.value);
   }

   @Override
   public String toString() {
      return ShortcutFactory.surround(this.value, "AutoClearFocusBehavior(value=", ")");
   }
}
