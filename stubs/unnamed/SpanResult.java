/*
 * Stand-in for a Compose-internal result: the joined spans and the trailing state of their source.
 */
package unnamed;

import java.util.List;

public final class SpanResult {
    public final List spans;
    public final Object tail;

    public SpanResult(List spans, Object tail) {
        this.spans = spans;
        this.tail = tail;
    }
}
