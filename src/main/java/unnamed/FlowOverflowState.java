/*
 * Fieldless value type whose equals, hashCode and toString all describe one fixed state built on
 * j60.Clip with zero limits, so every instance equals every other.
 */
package unnamed;

public final class FlowOverflowState {

    /**
     * Each non-null child is measured against constraints derived by us.n with Horizontal. T gets
     * a size from what nq.g returns, e0 derives a second size from it, and gh0.a packs the two;
     * the wrapped results are not kept.
     */
    public final void measureChildren(ev0 nextChild, ev0 overflowChild, long constraints) {
        long crossAxisConstraints = us.n(constraints, yl0.Horizontal);

        if (nextChild != null) {
            int i = nextChild.T(nq.g(crossAxisConstraints));
            long itemSize = gh0.a(i, nextChild.e0(i));
            new gh0(itemSize);
        }

        if (overflowChild != null) {
            int i = overflowChild.T(nq.g(crossAxisConstraints));
            long itemSize = gh0.a(i, overflowChild.e0(i));
            new gh0(itemSize);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FlowOverflowState)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 twice with nothing added leaves j60.Clip's hash times 961.
        int result = j60.Clip.hashCode();
        result = 31 * result;
        result = 31 * result;
        return result;
    }

    @Override
    public String toString() {
        return "FlowLayoutOverflowState(type=" + j60.Clip + ", minLinesToShowCollapse=0, minCrossAxisSizeToShowCollapse=0)";
    }
}
