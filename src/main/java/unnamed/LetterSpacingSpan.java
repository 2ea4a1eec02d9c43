/*
 * Text span that sets one fixed letter spacing on the paint for both measuring and drawing, so
 * measured widths match the drawn text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {
   public final float letterSpacing;

   public LetterSpacingSpan(float letterSpacing) {
      this.letterSpacing = letterSpacing;
   }

   @Override
   public final void updateDrawState(TextPaint paint) {
      paint.setLetterSpacing(this.letterSpacing);
   }

   @Override
   public final void updateMeasureState(TextPaint paint) {
      paint.setLetterSpacing(this.letterSpacing);
   }
}
