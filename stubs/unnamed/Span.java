/*
 * Stand-in for a Compose-internal span: a run that starts at start and ends at end (null while
 * open), with an optional tag.
 */
package unnamed;

public final class Span {
    public final int start;
    public final Object tag;
    public final Integer end;

    public Span(int start, Object tag, Integer end) {
        this.start = start;
        this.tag = tag;
        this.end = end;
    }
}
