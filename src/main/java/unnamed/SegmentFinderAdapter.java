/*
 * Adapts a WindowInsetsHelper to Android's SegmentFinder for text layout. Each of the four
 * boundary queries is forwarded unchanged to one helper method, and the helper is the only state.
 */
package unnamed;

import android.text.SegmentFinder;

public final class SegmentFinderAdapter extends SegmentFinder {
    public final WindowInsetsHelper boundaries;

    public SegmentFinderAdapter(WindowInsetsHelper boundaries) {
        this.boundaries = boundaries;
    }

    @Override
    public final int nextEndBoundary(int offset) {
        // The pairings are as written: next-end uses findPreviousNonWhitespace and previous-start
        // uses findNextNonWhitespace, while the other two use the In variants.
        return this.boundaries.findPreviousNonWhitespace(offset);
    }

    @Override
    public final int nextStartBoundary(int offset) {
        return this.boundaries.findNextNonWhitespaceIn(offset);
    }

    @Override
    public final int previousEndBoundary(int offset) {
        return this.boundaries.findPreviousNonWhitespaceIn(offset);
    }

    @Override
    public final int previousStartBoundary(int offset) {
        return this.boundaries.findNextNonWhitespace(offset);
    }
}
