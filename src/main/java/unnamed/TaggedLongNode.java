/*
 * Long-valued node built from two ints and a kind byte. Every kind packs the pair the same way,
 * getLowestIndex always returns Integer.MIN_VALUE, and applyValue leaves the block untouched.
 */
package unnamed;

public final class TaggedLongNode extends LongNodeBase {
   public final byte kind;

   public TaggedLongNode(int high, int low, byte kind) {
      this.kind = kind;
      switch(kind) {
         case 1:
            // high fills the upper 32 bits and low is masked to its unsigned lower 32 bits, so a
            // negative low can't spill into high; for example, high 1 and low -1 give 0x1FFFFFFFF.
            this.setPacked((long)high << 32 | (long)low & 4294967295L);
            break;
         case 2:
            this.setPacked((long)high << 32 | (long)low & 4294967295L);
            break;
         default:
            this.setPacked((long)high << 32 | (long)low & 4294967295L);
      }

   }

   private final void skipFrame(long position, float depth, LayerBlock block) {
   }

   private final void skipLayer(long position, float depth, LayerBlock block) {
   }

   private final void skipTail(long position, float depth, LayerBlock block) {
   }

   @Override
   public final int getLowestIndex(IndexRange range) {
      byte kind = this.kind;
      return Integer.MIN_VALUE;
   }

   @Override
   public final void applyValue(long position, float depth, LayerBlock block) {
      byte kind = this.kind;
   }
}
