/*
 * Serializable wrapper around a Throwable. Equality compares the causes through Equality.areEqual,
 * and the hash is the cause's own.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {

   public final Throwable cause;

   public Failure(Throwable cause) {
      this.cause = cause;
   }

   public boolean equals(Object other) {
      return other instanceof Failure && Equality.areEqual(this.cause, ((Failure)other).cause);
   }

   public int hashCode() {
      return this.cause.hashCode();
   }

   public String toString() {
      return "Failure(" + this.cause + ')';
   }
}
