/*
 * Slot that holds at most one claim: tryAcquire fills an empty slot with a marker and reports
 * success, and release empties it and returns no continuations to resume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleClaimSlot extends SlotBase {
   public final AtomicReference slot = new AtomicReference<>(null);

   @Override
   public final boolean tryAcquire(Claim claim) {
      AtomicReference slot = this.slot;
      if (slot.get() != null) {
         return false;
      }

      slot.set(BinaryUtil.claimMarker);
      return true;
   }

   @Override
   public final Continuation[] release(Claim claim) {
      this.slot.set(null);
      return ColorSpaceUtils.EMPTY_CONTINUATIONS;
   }
}
