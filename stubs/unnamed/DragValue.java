/*
 * Stand-in for Compose UI's ScrollAxisRange (semantics): the current scroll position of one axis,
 * read through source.
 */
package unnamed;

public final class DragValue {
    // gives the current position as a Float
    public final Task source;

    public DragValue(Task source) {
        this.source = source;
    }
}
