/*
 * Stand-in for the line queries of Compose UI text's MultiParagraph (androidx.compose.ui.text):
 * here answered by the android.text.Layout that a TextView laid its text out with.
 */
package unnamed;

import android.text.Layout;

public final class LineMetrics {
    public final Layout layout;

    public LineMetrics(Layout layout) {
        this.layout = layout;
    }

    public final int lineForOffset(int offset) {
        return layout.getLineForOffset(offset);
    }

    public final float lineTop(int line) {
        return layout.getLineTop(line);
    }

    public final float lineBottom(int line) {
        return layout.getLineBottom(line);
    }
}
