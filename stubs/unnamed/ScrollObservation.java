/*
 * Stand-in for Compose UI's ScrollObservationScope (accessibility): the scroll ranges of one
 * semantics node and the values they had when a scroll event was last considered.
 */
package unnamed;

public final class ScrollObservation {
    // the semantics node id
    public final int index;
    // horizontal and vertical scroll range, or null where the node does not scroll that way
    public DragValue startValue;
    public DragValue endValue;
    // the range values at the last check, or null before the first
    public Float startAnchor;
    public Float endAnchor;

    public ScrollObservation(int index, DragValue startValue, DragValue endValue) {
        this.index = index;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
