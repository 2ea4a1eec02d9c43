/*
 * Stand-in for the Compose-internal collection of a cursor's spans in a range of start offsets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpanCollector {
    private SpanCollector() {
    }

    // Spans starting at from or later and, with a limit, before it; the tag filter keeps only
    // spans with that tag when it is given
    public static List collect(SpanCursor cursor, Object tag, int from, Integer limit) {
        ArrayList<Span> result = new ArrayList<>();
        for (Span span : cursor.spans) {
            if (span.start >= from && (limit == null || span.start < limit) && (tag == null || tag.equals(span.tag))) {
                result.add(span);
            }
        }
        return result;
    }
}
