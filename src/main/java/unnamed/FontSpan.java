/*
 * Applies the same paint change in both the draw and measure passes, so text is measured with the
 * font it is drawn in. Type 0 casts value to String and any other type casts it to Typeface, so a
 * mismatched value fails at that cast.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that applies either font-feature-settings (type 0, value is a String)
 * or a typeface (any other type, value is a Typeface).
 */
public final class FontSpan extends MetricAffectingSpan {
    public final byte type;
    public final Object value;

    public FontSpan(Object obj, byte b) {
        super();
        this.type = b;
        this.value = obj;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        byte b = this.type;
        Object obj = this.value;
        switch (b) {
            case 0:
                textPaint.setFontFeatureSettings((String) obj);
                return;
            default:
                textPaint.setTypeface((Typeface) obj);
                return;
        }
    }

    /**
     * Mirrors updateDrawState; a MetricAffectingSpan must change measurement as well, or laid-out
     * widths would not match the drawn glyphs.
     */
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        byte b = this.type;
        Object obj = this.value;
        switch (b) {
            case 0:
                textPaint.setFontFeatureSettings((String) obj);
                return;
            default:
                textPaint.setTypeface((Typeface) obj);
                return;
        }
    }
}
