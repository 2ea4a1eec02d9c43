/*
 * Locates the span that holds a fixed index: matches records the start and end of a span
 * containing index and returns false, returns true for spans ending at or before index, and
 * returns false for spans that start after it.
 */
package unnamed;

public final class RangeMatcher implements MatchSource {
    public final int index;
    public int matchStart;
    public int matchEnd;

    public RangeMatcher(int index) {
        this.index = index;
        // Both fields stay -1 until a containing span is seen.
        this.matchStart = -1;
        this.matchEnd = -1;
    }

    @Override
    public final Object asResult() {
        return this;
    }

    @Override
    public final boolean matches(CharSequence charSequence, int start, int end, MatchResult matchResult) {
        int index = this.index;
        if (start <= index && index < end) {
            this.matchStart = start;
            this.matchEnd = end;
            return false;
        } else if (end <= index) {
            return true;
        } else {
            return false;
        }
    }
}
