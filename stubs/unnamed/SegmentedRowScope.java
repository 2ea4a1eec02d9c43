/*
 * Stand-in for material3's SingleChoiceSegmentedButtonRowScope: the scope that a segmented button
 * row gives its segments. The segments are laid out start to end in the row's line, so the scope
 * carries nothing of its own beyond the row scope's child modifiers.
 */
package unnamed;

public final class SegmentedRowScope {
    public static final SegmentedRowScope scope = new SegmentedRowScope();

    /** RowScope.weight: the segment's share of the row's free space. */
    public final Modifier weight(Modifier modifier, float weight, boolean fill) {
        return BoxScope.scope.weight(modifier, weight, fill);
    }
}
