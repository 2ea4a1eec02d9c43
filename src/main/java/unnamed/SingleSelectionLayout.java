/*
 * Describes a selection that covers a single selectable: which handle moves, the start and end
 * offsets, the previous constraints and one SelectionInfo. Most of the lettered interface methods
 * return those fields, while c, i, j and m add logic and n reports a count of 1.
 */
package unnamed;

public final class SingleSelectionLayout implements rm1 {
    public final boolean isStartHandle;
    public final int startOffset;
    public final int endOffset;
    public final rl1 slotsToRequest;
    public final SelectionInfo info;

    public SingleSelectionLayout(boolean isStartHandle, int startOffset, int endOffset, rl1 slotsToRequest, SelectionInfo info) {
        this.isStartHandle = isStartHandle;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.slotsToRequest = slotsToRequest;
        this.info = info;
    }

    @Override
    public final boolean a() {
        return this.isStartHandle;
    }

    @Override
    public final SelectionInfo b() {
        return this.info;
    }

    @Override
    public final SelectionInfo c(long sliceId) {
        SelectionInfo selectionInfo = this.info;
        if (sliceId == selectionInfo.id) {
            return selectionInfo;
        }
        return null;
    }

    @Override
    public final rl1 d() {
        return this.slotsToRequest;
    }

    @Override
    public final SelectionInfo e() {
        return this.info;
    }

    @Override
    public final void f(SelectionInfoVisitor modifierToSkip) {
    }

    @Override
    public final SelectionInfo g() {
        return this.info;
    }

    @Override
    public final int h() {
        return this.startOffset;
    }

    @Override
    public final boolean i(rm1 other) {
        if (this.slotsToRequest != null && other != null && (other instanceof SingleSelectionLayout)) {
            SingleSelectionLayout otherLayout = (SingleSelectionLayout) other;
            if (this.startOffset == otherLayout.startOffset && this.endOffset == otherLayout.endOffset && this.isStartHandle == otherLayout.isStartHandle) {
                SelectionInfo selectionInfo = this.info;
                SelectionInfo otherSelectionInfo = otherLayout.info;
                if (selectionInfo.id == otherSelectionInfo.id && selectionInfo.startOffset == otherSelectionInfo.startOffset && selectionInfo.endOffset == otherSelectionInfo.endOffset) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final LongKeyedMap j(rl1 constraints) {
        // When the crossed flag disagrees with the anchor order, a copy with the flag flipped is
        // used. For example, crossed false with start 8 and end 3 becomes crossed true, crossed
        // true with start 3 and end 8 becomes false, and equal offsets always end up not crossed.
        boolean crossed = constraints.c;
        SelectionAnchor end = constraints.b;
        SelectionAnchor start = constraints.a;
        rl1 finalConstraints = (!crossed ? start.offset > end.offset : start.offset <= end.offset) ? rl1.a(constraints, null, null, !crossed, 3) : constraints;
        long sliceId = this.info.id;
        LongKeyedMap builder = LongKeyedMaps.EMPTY;
        // The map holds a single entry, keyed by this info's id.
        LongKeyedMap result = new LongKeyedMap();
        result.put(sliceId, finalConstraints);

        return result;
    }

    @Override
    public final int k() {
        return this.endOffset;
    }

    @Override
    public final SelectionInfo l() {
        return this.info;
    }

    @Override
    public final Crossing m() {
        return this.startOffset < this.endOffset ? Crossing.NOT_CROSSED : this.startOffset > this.endOffset ? Crossing.CROSSED : this.info.crossStatus();
    }

    @Override
    public final int n() {
        return 1;
    }

    @Override
    public final String toString() {
        return "SingleSelectionLayout(isStartHandle=" + this.isStartHandle + ", crossed=" + m() + ", info=\n\t" + this.info + ')';
    }
}
