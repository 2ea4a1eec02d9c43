/*
 * Connection state for a disconnect, holding an optional error message and whether a retry is
 * allowed. Equality, hashing and toString all cover both fields.
 */
package unnamed;

public final class DisconnectedState extends ConnectionState {
   public final boolean retryable;
   public final String error;

   public DisconnectedState(String error, boolean retryable) {
      this.error = error;
      this.retryable = retryable;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DisconnectedState)) {
         return false;
      } else {
         DisconnectedState var2 = (DisconnectedState)other;
         if (!Equality.areEqual(this.error, var2.error)) {
            return false;
         } else {
            return this.retryable == var2.retryable;
         }
      }
   }

   @Override
   public int hashCode() {
      String message = this.error;
      int hash;
      // A null error hashes as 0, which keeps hashCode consistent with areEqual treating two nulls
      // as equal. E.g. a null error with retryable true gives Boolean.hashCode(true), which is
      // 1231.
      if (message == null) {
         hash = 0;
      } else {
         hash = message.hashCode();
      }

      return Boolean.hashCode(this.retryable) + hash * 31;
   }

   @Override
   public String toString() {
      String var1 = this.error;
      boolean var2 = this.retryable;
      return "Disconnected(error=" + var1 + ", retryable=" + var2 + ")";
   }
}
