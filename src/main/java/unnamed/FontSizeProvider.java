/*
 * Resolves a text node's font size from three sources in turn: the node's own style, then a
 * locally provided override, then a locally provided default.
 */
package unnamed;

public final class FontSizeProvider implements FontSizeSource {
   public final Object node;

   public FontSizeProvider(Object node) {
      this.node = node;
   }

   // 16L marks an unset value; falls back to the override, then to the default
   @Override
   public final long getFontSize() {
      // The node must be a TextNode; any other object throws ClassCastException.
      TextNode textNode = (TextNode)this.node;
      long value = ((StyleValue)textNode.styleHolder.value).fontSize;
      if (value != 16L) {
         return value;
      } else {
         FontSizeOverride override = (FontSizeOverride)BaseState.currentValueOf(textNode, FontSizeOverrideKeys.LOCAL);
         if (override != null) {
            long overrideValue = override.fontSize;
            if (overrideValue != 16L) {
               return overrideValue;
            }
         }

         // The default lookup must yield a Defaults3, and its size is returned even if it also
         // equals 16L.
         return ((Defaults3)BaseState.currentValueOf(textNode, FontSizeKey.LOCAL)).fontSize;
      }
   }
}
