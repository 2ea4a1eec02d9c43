/*
 * Stand-in for a Compose-internal span source: spans that follow the collected part, and the
 * trailing state handed on with them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpanSource {
    public final List<Span> spans;
    public final Object trailing;

    public SpanSource(List<Span> spans, Object trailing) {
        this.spans = spans;
        this.trailing = trailing;
    }

    // The spans starting at start or later; all of them for a null start
    public final List spansFrom(Integer start) {
        ArrayList<Span> result = new ArrayList<>();
        for (Span span : spans) {
            if (start == null || span.start >= start) {
                result.add(span);
            }
        }
        return result;
    }

    public final Object tail() {
        return trailing;
    }
}
