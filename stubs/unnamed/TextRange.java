/*
 * Stand-in for Compose foundation's Selection (androidx.compose.foundation.text.selection.Selection)
 * inside one selectable text: the character offsets where the selection starts and ends.
 */
package unnamed;

public final class TextRange {
    public final int start;
    public final int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextRange && ((TextRange) other).start == start && ((TextRange) other).end == end;
    }

    @Override
    public int hashCode() {
        return start * 31 + end;
    }
}
