/*
 * Action that, given a RangeSink, reuses a nested snapshot of the current one and then emits
 * consecutive integers from a fixed start value.
 */
package unnamed;

public final class RangeEmitter implements ActionFunction {
    public final int start;

    public RangeEmitter(CompositionSession compositionSession, int i) {
        this.start = i;
    }

    @Override
    public final Object invoke(Object obj) {
        RangeSink rangeSink = (RangeSink) obj;
        Snapshot currentSnapshot = SnapshotUtils.currentSnapshot();
        ActionFunction tmp;
        if (currentSnapshot != null) {
            tmp = currentSnapshot.getApplyObserver();
        } else {
            tmp = null;
        }
        // The current snapshot's apply observer, or null when there is no current snapshot, is
        // passed with that snapshot and a nested one to reuseSnapshot before anything is emitted.
        SnapshotUtils.reuseSnapshot(currentSnapshot, SnapshotUtils.nestedSnapshot(currentSnapshot), tmp);
        int count = rangeSink.count;
        // -1 means the count is not known yet; emit two entries then
        if (count == -1) {
            count = 2;
        }
        // Emits start, start + 1 and so on for count values. For example, start 5 with count -1
        // emits 5 and 6. A count of 0, or below 0 other than -1, emits nothing.
        for (int i = 0; i < count; i++) {
            rangeSink.emit(this.start + i);
        }

        return Unit.INSTANCE;
    }
}
