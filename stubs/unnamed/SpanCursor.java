/*
 * Stand-in for a Compose-internal cursor over a span sequence: its spans in start order and the
 * current position, which moves relative to where it is.
 */
package unnamed;

import java.util.ArrayList;

public final class SpanCursor {
    public final ArrayList<Span> spans = new ArrayList<>();
    public int position;

    public final void moveBy(int amount) {
        position += amount;
    }

    public final int offsetOf(Anchor anchor) {
        return anchor.offset;
    }
}
