/*
 * Forces every line it covers to a fixed height by rewriting the font metrics, leaving lines with
 * zero or negative height untouched.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lh, Paint.FontMetricsInt fm) {
        int currentHeight = fm.descent - fm.ascent;
        if (currentHeight <= 0) {
            return;
        }
        int targetHeight = (int) (float) Math.ceil(lineHeight);
        // Scale the descent proportionally and put the rest above the baseline.
        fm.ascent = (fm.descent = (int) Math.ceil((double) fm.descent * (targetHeight * 1.0F / currentHeight))) - targetHeight;
    }
}
