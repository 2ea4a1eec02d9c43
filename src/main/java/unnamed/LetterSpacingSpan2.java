/*
 * Turns a fixed letter spacing into the em units that TextPaint.setLetterSpacing expects, by
 * dividing it by the text size times the horizontal scale. Drawing and measuring apply the same
 * value so that they agree. For example, spacing 2 at size 20 and scale 1 gives 0.1 em.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan2 extends MetricAffectingSpan {
    public final float spacing;

    public LetterSpacingSpan2(float f) {
        this.spacing = f;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        float textSize = textPaint.getTextSize();
        float f = textPaint.getTextScaleX() * textSize;
        // A zero text size or zero scale would divide by zero, so the paint is left as it is.
        if (f == 0.0f) {
            return;
        }
        textPaint.setLetterSpacing(this.spacing / f);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        float textSize = textPaint.getTextSize();
        float f = textPaint.getTextScaleX() * textSize;
        if (f == 0.0f) {
            return;
        }
        textPaint.setLetterSpacing(this.spacing / f);
    }
}
