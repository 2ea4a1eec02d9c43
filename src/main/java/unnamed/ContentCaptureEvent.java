/*
 * Immutable value record for one content-capture event: an id, a timestamp, a type and an optional
 * structure object, with field-based equality, hashing and a readable string form.
 */
package unnamed;

public final class ContentCaptureEvent {
   public final int id;
   public final long timestamp;
   public final ContentCaptureType type;
   public final StructureCompat structureCompat;

   public ContentCaptureEvent(int id, long timestamp, ContentCaptureType type, StructureCompat structureCompat) {
      this.id = id;
      this.timestamp = timestamp;
      this.type = type;
      this.structureCompat = structureCompat;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ContentCaptureEvent) {
            ContentCaptureEvent event = (ContentCaptureEvent) other;
            // The type is compared by reference, so only the same type instance matches; the
            // structure objects are compared through Cache.areEqual.
            if (this.id == event.id && this.timestamp == event.timestamp && this.type == event.type
                  && Cache.areEqual(this.structureCompat, event.structureCompat)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The hash folds in id, timestamp, type and structure with a multiplier of 31; a null
      // structure adds 0.
      int seed = ObjectUtil.hashStep(Integer.hashCode(this.id) * 31, this.timestamp, 31);
      int result = (this.type.hashCode() + seed) * 31;
      StructureCompat structure = this.structureCompat;
      return result + (structure == null ? 0 : structure.hashCode());
   }

   @Override
   public final String toString() {
      return "ContentCaptureEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type
            + ", structureCompat=" + this.structureCompat + ")";
   }
}
