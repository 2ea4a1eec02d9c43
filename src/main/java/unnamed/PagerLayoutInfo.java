/*
 * Answers pager queries from the PagerState's current layout snapshot: item count, last visible
 * index, emptiness, how many average-sized items fit in the viewport, and the clamped maximum
 * scroll.
 */
package unnamed;

import java.util.List;

public final class PagerLayoutInfo implements PagerInfo {
   public final PagerState state;

   public PagerLayoutInfo(PagerState state) {
      this.state = state;
   }

   @Override
   public final int getItemCount() {
      return this.state.getLayoutState().itemCount;
   }

   @Override
   public final int getVisibleIndex() {
      // The index of the last laid-out item, capped at itemCount - 1.
      return Math.min(this.getItemCount() - 1, ((LayoutItem2) ListUtils.last(this.state.getLayoutState().items)).index);
   }

   @Override
   public final boolean hasItems() {
      return !this.state.getLayoutState().items.isEmpty();
   }

   /** Number of average-sized items that fit in the viewport, at least one. */
   @Override
   public final int getVisiblePageSize() {
      PagerState state = this.state;
      boolean empty = state.getLayoutState().items.isEmpty();
      int averageSize = 0;
      // An empty layout returns 0, so the at-least-one rule applies only when items exist.
      if (empty) {
         return 0;
      }

      LayoutState3 layout = state.getLayoutState();
      // A vertical pager uses the low 32 bits (height) of the packed size, and a horizontal one
      // uses the high 32 bits (width).
      int viewport = (int) (layout.orientation == ScrollAxis.Vertical
            ? layout.getPackedSize() & 0xffffffffL
            : layout.getPackedSize() >> 32);
      LayoutState3 itemsLayout = state.getLayoutState();
      List items = itemsLayout.items;
      if (!items.isEmpty()) {
         int count = items.size();
         int total = 0;
         for (int index = 0; index < count; index++) {
            total += ((LayoutItem2) items.get(index)).size;
         }

         // Example: sizes 100, 120 and 110 with spacing 10 give 330 / 3 + 10 = 120. A 500 viewport
         // then yields 4, while a 100 viewport yields 0 and falls through to 1.
         averageSize = total / items.size() + itemsLayout.spacing;
      }

      if (averageSize != 0) {
         int pages = viewport / averageSize;
         if (pages >= 1) {
            return pages;
         }
      }

      return 1;
   }

   @Override
   public final int getScrollPosition() {
      // A negative maximum scroll is reported as 0.
      return Math.max(0, this.state.scrollHolder.scrollable.getMaxScroll());
   }
}
