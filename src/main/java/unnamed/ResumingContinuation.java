/*
 * Re-enters PictureSlot.process with itself each time it is resumed, passing along the resumed
 * value through result and a flagged state.
 */
package unnamed;

public final class ResumingContinuation extends ContinuationImpl2 {
   public Object result;
   public int state;
   public final PictureSlot slot;

   public ResumingContinuation(PictureSlot slot, ContinuationImpl2 completion) {
      super(completion);
      this.slot = slot;
   }

   @Override
   public final Object resume(Object value) {
      this.result = value;
      // ORing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of state survive for
      // process to read.
      this.state |= Integer.MIN_VALUE;
      return this.slot.process(0, this);
   }
}
