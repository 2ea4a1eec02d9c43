/*
 * Flattens a tree of pq1 segments into one ordered list, and treats nodes whose config flag tq1.n
 * is set as grouping nodes. The method a walks the tree and collects the nodes it accepts. The
 * method b runs a over a child list and clusters the collected nodes into groups whose vertical
 * bounds overlap. It then sorts the groups, and the members of each group with a comparator chosen
 * by layout direction. Finally it splices each grouping node's separately ordered children in
 * after that node, or in its place. The two methods recurse into each other through the
 * groupChildren map, which each b call creates for itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class xq1 {

    /**
     * Holds two comparators for ordering the members of one group. b uses index 0 for a
     * right-to-left layout and index 1 otherwise.
     */
    public static final Comparator[] a;

    public static final sp1 b;

    public static final void a(pq1 segment, ArrayList destination, m accept, l5 keepNode, p01 groupChildren) {
        kq1 config = segment.d;
        vq1 groupKey = tq1.n;
        // A missing tq1.n entry counts as false, so the node is walked as an ordinary node.
        Object value = config.b.g(groupKey);
        if (value == null) {
            value = Boolean.FALSE;
        }
        boolean booleanValue = ((Boolean) value).booleanValue();
        // A grouping node is added whenever accept approves it, even if keepNode rejects it. This
        // holds its sorted position for its children, and b later removes it if keepNode still
        // says no.
        if (booleanValue || ((Boolean) keepNode.h(segment)).booleanValue()) {
            if ((Boolean) accept.h(segment)) {
                destination.add(segment);
            }
        }
        if (booleanValue) {
            // The children of a grouping node never enter destination directly. A nested b orders
            // them on their own, and the result is stored under segment.f for later splicing.
            groupChildren.h(segment.f, xq1.b(segment, accept, keepNode, pq1.j(7, segment)));
        } else {
            List list = pq1.j(7, segment);
            int lastIndex = list.size();
            for (int i = 0; i < lastIndex; i++) {
                xq1.a((pq1) list.get(i), destination, accept, keepNode, groupChildren);
            }
        }
    }

    public static final ArrayList b(pq1 segment, m accept, l5 keepNode, List list) {
        p01 defaults = fj0.a;
        p01 overflow = new p01();
        ArrayList segmentStack = new ArrayList();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            xq1.a((pq1) list.get(i), segmentStack, accept, keepNode, overflow);
        }
        // The direction comes from segment.c of the node whose children are being ordered, not
        // from each child.
        boolean rtl = segment.c.C == rm0.Rtl;
        ArrayList groupedSegments = new ArrayList(segmentStack.size() / 2);
        int lastIndex = segmentStack.size() - 1;
        // group segments whose vertical extents overlap into rows
        if (lastIndex >= 0) {
            int idx = 0;
            while (true) {
                pq1 segment2 = (pq1) segmentStack.get(idx);
                if (idx != 0) {
                    float eytop = segment2.h().b;
                    float eybottom = segment2.h().d;
                    // True when the segment's vertical extent is empty or inverted (top >=
                    // bottom). Such a segment can never join a group, so it always starts a new
                    // one.
                    boolean extendRight = eytop >= eybottom;
                    boolean added = false;
                    int size = groupedSegments.size() - 1;
                    if (size >= 0) {
                        int j = 0;
                        while (true) {
                            x71 pair = (x71) groupedSegments.get(j);
                            ff1 rect = (ff1) pair.b;
                            float gtop = rect.b;
                            float gbottom = rect.d;
                            boolean overlaps = !extendRight && !(gtop >= gbottom);
                            // Joining needs a strict overlap. Example: a group spanning 0..100 and
                            // a segment spanning 50..150 give max 50 < min 100, so the segment
                            // joins. A segment spanning 100..150 would not join.
                            if (overlaps && Math.max(eytop, gtop) < Math.min(eybottom, gbottom)) {
                                // The group keeps its horizontal bounds, with left raised to at
                                // least 0. Its vertical band shrinks to the shared part, 50..100
                                // in the example, which narrows what later segments must overlap.
                                float left = Math.max(rect.a, 0.0f);
                                float top = Math.max(rect.b, eytop);
                                float right = Math.min(rect.c, Float.POSITIVE_INFINITY);
                                float bottom = Math.min(rect.d, eybottom);
                                ff1 merged = new ff1(left, top, right, bottom);
                                Object previous = groupedSegments.get(j);
                                groupedSegments.set(j, new x71(merged, ((x71) previous).f));
                                ((List) ((x71) groupedSegments.get(j)).f).add(segment2);
                                added = true;
                                // A segment joins only the first group it overlaps, even if later
                                // groups also overlap it.
                                break;
                            }
                            if (j == size) {
                                break;
                            }
                            ++j;
                        }
                    }
                    if (!added) {
                        ff1 rect = segment2.h();
                        x71 pair = new x71(rect, xm.I(new pq1[]{segment2}));
                        groupedSegments.add(pair);
                    }
                } else {
                    ff1 rect = segment2.h();
                    x71 pair = new x71(rect, xm.I(new pq1[]{segment2}));
                    groupedSegments.add(pair);
                }
                if (idx == lastIndex) {
                    break;
                }
                ++idx;
            }
        }
        // Groups are ordered with f90.f before their members are flattened.
        an.X(groupedSegments, f90.f);
        ArrayList result = new ArrayList();
        // rtl gives index 0, built on f90.e, and left-to-right gives index 1, built on f90.c.
        int selected = rtl ? 1 : 0;
        int layoutDir = selected ^ 1;
        Comparator comparator = xq1.a[layoutDir];
        for (int i2 = 0; i2 < groupedSegments.size(); ++i2) {
            Object group = groupedSegments.get(i2);
            List segments = (List) ((x71) group).f;
            an.X(segments, comparator);
            result.addAll((Collection) segments);
        }
        // The flattened list is ordered once more as a whole with o8(6) before the splicing.
        an.X(result, new o8((byte) 6));
        // splice each group's children in after (or in place of) the group node
        int currentIdx = 0;
        // The size is read again on each pass because removals and insertions change it.
        while (currentIdx <= result.size() - 1) {
            pq1 segment2 = (pq1) result.get(currentIdx);
            Object rawReorder = overflow.b(segment2.f);
            List reorderChildren = rawReorder != null ? (List) rawReorder : null;
            if (reorderChildren != null) {
                Boolean keep = (Boolean) keepNode.h(result.get(currentIdx));
                // When keepNode rejects the grouping node, its children take its slot. When
                // keepNode accepts it, they go right after it.
                if (!keep.booleanValue()) {
                    result.remove(currentIdx);
                } else {
                    ++currentIdx;
                }
                result.addAll(currentIdx, reorderChildren);
                // The index skips past the inserted children. The nested b call has already
                // expanded them, so they are not looked up again.
                currentIdx += reorderChildren.size();
            } else {
                ++currentIdx;
            }
        }
        return result;
    }

    static {
        // Each comparator wraps its f90 key selector in vp1 with byte 1, then wraps that again in
        // vp1 with byte 2. Index 0 uses f90.e and index 1 uses f90.c.
        Comparator[] comparators = new Comparator[2];

        for (int i = 0; i < 2; i++) {
            f90 keySelector = i == 0 ? f90.e : f90.c;
            vp1 base = new vp1(keySelector, (byte) 1);
            vp1 wrapped = new vp1(base, (byte) 2);
            comparators[i] = wrapped;
        }

        a = comparators;
        b = new sp1((byte) 20);
    }

}
