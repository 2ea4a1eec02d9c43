/*
 * Pairs an animation host with a start size. equals, hashCode and toString all read both fields,
 * and startSize can be reassigned, so changing it after the object is stored as a hash key changes
 * its hash.
 */
package unnamed;

public final class AnimData {
   public final AnimationHost anim;
   public long startSize;

   public AnimData(AnimationHost anim, long startSize) {
      this.anim = anim;
      this.startSize = startSize;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AnimData) {
            AnimData data = (AnimData)other;
            // The host is compared by reference, not with equals.
            if (this.anim != data.anim) {
               return false;
            }

            if (RefEquality.areEqual(this.startSize, data.startSize)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.startSize) + this.anim.hashCode() * 31;
   }

   @Override
   public final String toString() {
      String size = RefEquality.format(this.startSize);
      StringBuilder builder = new StringBuilder("AnimData(anim=");
      builder.append(this.anim).append(", startSize=");
      builder.append(size).append(')');
      return builder.toString();
   }
}
