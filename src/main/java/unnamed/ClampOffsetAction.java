/*
 * Places at most one measured item at an offset chosen by an animation function, then clamps that
 * offset so the item stays inside the maximum width and height of the stored constraints.
 */
package unnamed;

public final class ClampOffsetAction implements ActionFunction {
   public final PlacedItem offset;
   public final BinaryFunction animation;
   public final long size;

   public ClampOffsetAction(PlacedItem offset, BinaryFunction animation, long size) {
      this.offset = offset;
      this.animation = animation;
      this.size = size;
   }

   /** Places the item at the computed position, kept inside the available space. */
   @Override
   public final Object invoke(Object arg) {
      PlacementContext scope = (PlacementContext) arg;
      scope.getClass();
      PlacedItem placeable = this.offset;
      // With no item there is nothing to place, but the unit result is still returned.
      if (placeable != null) {
         long constraints = this.size;
         // Width goes in the high 32 bits and height in the low 32 bits. The item size below uses
         // the same packing, and the returned position is unpacked the same way.
         long packedMax = (long) SizeConstraints.maxWidth(constraints) << 32 | SizeConstraints.maxHeight(constraints) & 0xffffffffL;
         PackedSize maxSize = new PackedSize(packedMax);
         long packedItem = (long) placeable.width << 32 | placeable.height & 0xffffffffL;
         PackedSize itemSize = new PackedSize(packedItem);
         long position = ((PackedOffset) this.animation.invoke(maxSize, itemSize)).packedValue;
         int spareWidth = SizeConstraints.maxWidth(constraints) - placeable.width;
         // Example: max width 100 and item width 40 give a spare width of 60, so an x of 80
         // becomes 60 and an x of -5 becomes 0. An item wider than the maximum makes the spare
         // negative, so the range collapses to 0..0.
         int x = MathUtils.coerceIn((int) (position >> 32), 0, spareWidth < 0 ? 0 : spareWidth);
         int spareHeight = SizeConstraints.maxHeight(constraints) - placeable.height;
         // y comes from the low 32 bits of the position and is clamped the same way against the
         // spare height; the item is placed at z-index 0.
         scope.place(placeable, x, MathUtils.coerceIn((int) (position & 0xffffffffL), 0, spareHeight < 0 ? 0 : spareHeight), 0.0F);
      }

      return UnitResult.INSTANCE;
   }
}
