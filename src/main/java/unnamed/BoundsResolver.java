/*
 * Decides whether content fits an available size, where each size is a long holding two 32-bit
 * halves. computeRange checks the low halves first and then the high halves. When only the high
 * half falls short, it retries once with lineCount raised by one, the paddings and the item space
 * taken off. checkBounds returns null for every input.
 */
package unnamed;

public final class BoundsResolver {
    public final FlowOverflowState config;
    public final long contentOffset;
    public final int leftContentPadding;
    public final int rightContentPadding;

    public BoundsResolver(FlowOverflowState config, long contentOffset, int leftContentPadding, int rightContentPadding) {
        this.config = config;
        this.contentOffset = contentOffset;
        this.leftContentPadding = leftContentPadding;
        this.rightContentPadding = rightContentPadding;
    }

    public final OverflowPlacement checkBounds(BoundsResult boundsResult, boolean horizontal, int itemIndex,
            int mainAxisSize, int crossAxisSize, int lineIndex) {
        if (boundsResult.exact) {
            this.config.getClass();
        }
        return null;
    }

    public final BoundsResult computeRange(boolean horizontal, int itemCount, long available, PackedOffset range,
            int lineCount, int usedSpace, int itemSpace, boolean retried, boolean secondPass) {
        // The running total becomes the retry's used space, and the retry's item space is reset to
        // zero.
        int total = usedSpace + itemSpace;
        if (range == null) {
            return new BoundsResult(true, true);
        }
        long rangeValue = range.value;
        this.config.getClass();
        // Low and high halves are compared separately; e.g. an available low half of 100 against a
        // range low half of 80 gives 20, so the low half fits and the high half is checked next.
        if (lineCount < Integer.MAX_VALUE && ((int) (available & 4294967295L)) - ((int) (rangeValue & 4294967295L)) >= 0) {
            if (itemCount != 0 && (itemCount >= Integer.MAX_VALUE || ((int) (available >> 32)) - ((int) (rangeValue >> 32)) < 0)) {
                // Only one retry is made: a second shortfall on the high half gives (true, true).
                if (retried) {
                    return new BoundsResult(true, true);
                }
                // The retry starts from the width of contentOffset in the high half, and the low
                // half shrinks by the right padding and the item space, e.g. 100 - 8 - 12 = 80.
                long nextAvailable = PackedOffset.pack(PackedValues.width(this.contentOffset),
                        ((int) (available & 4294967295L)) - this.rightContentPadding - itemSpace);
                long nextRange = PackedOffset.pack(((int) (rangeValue >> 32)) - this.leftContentPadding,
                        (int) (rangeValue & 4294967295L));
                // itemCount 0 makes the retry skip the high-half test, so it gives (false, false)
                // when the reduced low half still fits and (true, true) otherwise; only its exact
                // flag is passed on.
                BoundsResult boundsResult = computeRange(horizontal, 0, nextAvailable, new PackedOffset(nextRange),
                        lineCount + 1, total, 0, true, false);
                return new BoundsResult(true, boundsResult.exact);
            }
            return new BoundsResult(false, false);
        }
        return new BoundsResult(true, true);
    }
}
