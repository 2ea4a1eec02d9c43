/*
 * A fixed measure result carrying a width, a height, alignment lines and a content object, each
 * returned exactly as given. placeChildren does nothing, so placing this result has no effect of
 * its own.
 */
package unnamed;

import java.util.Map;

public final class LayoutResult implements MeasuredLayout {
   public final int width;
   public final int height;
   public final Map alignmentLines;
   public final LayoutPlacement content;


   public LayoutResult(int width, int height, Map alignmentLines, LayoutPlacement content) {
      this.width = width;
      this.height = height;
      this.alignmentLines = alignmentLines;
      this.content = content;
   }

   @Override
   public final Map getAlignmentLines() {
      return this.alignmentLines;
   }

   @Override
   public final void placeChildren() {
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final StateObserver getContent() {
      // content is declared as LayoutPlacement but is returned here as a StateObserver.
      return this.content;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }
}
