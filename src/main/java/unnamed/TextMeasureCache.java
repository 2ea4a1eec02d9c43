/*
 * Lazily measures one fixed text with one paint and direction, caching each result on first use.
 * getMaxWidth asks getBoringMetrics for a single-line width and falls back to
 * Layout.getDesiredWidth over getMeasuredText, then pads for letter spacing. Because text, paint
 * and direction are final, no cached value ever needs invalidating.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

public final class TextMeasureCache {

    public BoringLayout.Metrics boringMetrics;
    /**
     * Needed besides boringMetrics because null is a valid cached result, for right-to-left or
     * non-boring text.
     */
    public boolean metricsComputed;
    public CharSequence measuredText;
    public final CharSequence text;
    public final TextPaint paint;
    public final byte textDirection;
    public float cachedMaxWidth;
    public float cachedMinWidth;

    public TextMeasureCache(CharSequence charSequence, TextPaint textPaint, int i) {
        this.text = charSequence;
        this.paint = textPaint;
        this.textDirection = (byte) i;
        // NaN marks a width not yet computed, since every real result, including 0, is a number.
        this.cachedMaxWidth = Float.NaN;
        this.cachedMinWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getBoringMetrics() {
        if (!this.metricsComputed) {
            // textDirection was narrowed to a byte in the constructor and is turned into a
            // TextDirectionHeuristic by g32.b here.
            TextDirectionHeuristic textDirectionHeuristicB = g32.b(this.textDirection);
            CharSequence charSequence = this.text;
            TextPaint textPaint = this.paint;
            if (Build.VERSION.SDK_INT >= 33) {
                this.boringMetrics = c1.a(charSequence, textPaint, textDirectionHeuristicB);
            } else {
                // Below API 33, text the heuristic judges right-to-left is never passed to
                // isBoring and gets null metrics.
                this.boringMetrics = !textDirectionHeuristicB.isRtl(charSequence, 0, charSequence.length()) ? BoringLayout.isBoring(charSequence, textPaint, null) : null;
            }
            this.metricsComputed = true;
        }
        return this.boringMetrics;
    }

    public final CharSequence getMeasuredText() {
        CharSequence charSequence = this.measuredText;
        if (charSequence == null) {
            CharSequence charSequence2 = this.text;
            charSequence = charSequence2;
            if (charSequence2 instanceof Spanned) {
                charSequence = charSequence2;
                if (Flags.i((Spanned) charSequence2, CharacterStyle.class)) {
                    CharacterStyle[] characterStyleArr = ((Spanned) charSequence2).getSpans(0, charSequence2.length(), CharacterStyle.class);
                    charSequence = charSequence2;
                    if (characterStyleArr != null) {
                        charSequence = charSequence2;
                        if (characterStyleArr.length != 0) {
                            SpannableString spannableString = null;
                            // A copy is made only at the first span to remove, so text whose
                            // character styles all affect metrics is returned as is.
                            for (CharacterStyle characterStyle : characterStyleArr) {
                                if (!(characterStyle instanceof MetricAffectingSpan)) {
                                    if (spannableString == null) {
                                        spannableString = new SpannableString(charSequence2);
                                    }
                                    spannableString.removeSpan(characterStyle);
                                }
                            }
                            charSequence = spannableString != null ? spannableString : charSequence2;
                        }
                    }
                }
            }
            this.measuredText = charSequence;
        } else {
            charSequence.getClass();
        }
        return charSequence;
    }

    public final float getMaxWidth() {
        if (!Float.isNaN(this.cachedMaxWidth)) {
            return this.cachedMaxWidth;
        }
        BoringLayout.Metrics metrics = getBoringMetrics();
        // Boring metrics carry an integer width; -1 marks their absence and sends the code to the
        // full measurement.
        float width = metrics != null ? metrics.width : -1;
        TextPaint textPaint = this.paint;
        if (width < 0.0F) {
            int length = getMeasuredText().length();
            // Rounded up, so 100.3 becomes 101.
            width = (float) Math.ceil(Layout.getDesiredWidth(getMeasuredText(), 0, length, textPaint));
        }
        // A zero width gets no padding even when letter spacing is set.
        if (width != 0.0F) {
            CharSequence charSequence = this.text;
            if (charSequence instanceof Spanned) {
                Spanned spanned = (Spanned) charSequence;
                if (Flags.i(spanned, LetterSpacingSpan2.class) || Flags.i(spanned, LetterSpacingSpan.class)) {
                    // Either letter-spacing span class adds 0.5 and returns early, so the paint's
                    // own letter spacing is not checked and the padding is added once; for example
                    // 101 becomes 101.5.
                    width += 0.5F;
                    this.cachedMaxWidth = width;
                    return width;
                }
            }
            if (textPaint.getLetterSpacing() != 0.0F) {
                width += 0.5F;
            }
        }
        this.cachedMaxWidth = width;
        return width;
    }
}
