/*
 * Stand-in for Compose UI text's TextLayoutResult (androidx.compose.ui.text.TextLayoutResult) as
 * far as lines are asked of it: the horizontal extent of a line, and the line metrics, over the
 * android.text.Layout of a TextView.
 */
package unnamed;

import android.text.Layout;

public final class LineLayout {
    public final Layout layout;
    public final LineMetrics lines;

    public LineLayout(Layout layout) {
        this.layout = layout;
        this.lines = new LineMetrics(layout);
    }

    public final float lineLeft(int line) {
        return layout.getLineLeft(line);
    }

    public final float lineRight(int line) {
        return layout.getLineRight(line);
    }
}
