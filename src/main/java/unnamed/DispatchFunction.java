/*
 * Two-argument function whose type chooses the behavior: save scroll state, count or collect
 * LeafToken values, pack a range's three values, or record the first argument.
 */
package unnamed;

import android.os.Trace;

public final class DispatchFunction implements Function2 {
    public final byte type;

    public DispatchFunction(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object obj;
        Unit stat = Unit.INSTANCE;
        switch (this.type) {
            case 0: {
                ScrollAxisState state = (ScrollAxisState) p2;
                // Saves the current position paired with whether the axis is vertical.
                obj = CollectionUtils.wrap(
                    state.position.value(),
                    state.orientation.getValue() == Orientation.Vertical
                );
                return obj;
            }
            case 1: {
                obj = p2;
                // Fold step. A non-token leaves the accumulator unchanged. A token turns an
                // Integer count n into n + 1, and a non-Integer accumulator counts as 1, so a null
                // start gives 2. A count of 0 yields the token itself.
                if (!(obj instanceof LeafToken)) {
                    return p1;
                }
                Integer thisList = p1 instanceof Integer ? (Integer) p1 : null;
                int i = 1;
                if (thisList != null) {
                    i = thisList.intValue();
                }
                return i == 0 ? obj : i + 1;
            }
            case 2: {
                Object object = p2;
                return object instanceof LeafToken ? (LeafToken) object : null;
            }
            case 3: {
                TokenBuffer buffer = (TokenBuffer) p1;
                Object object = p2;
                if (object instanceof LeafToken) {
                    LeafToken cachedOffset = (LeafToken) object;
                    Node owner = buffer.owner;
                    Trace.beginSection("TokenBuffer.addLeaf");
                    try {
                        // Stores the token at index count with Unit as its value, then advances count;
                        // both arrays share that index.
                        buffer.values[buffer.count] = stat;
                        buffer.leaves[buffer.count++] = cachedOffset;
                    } finally {
                        Trace.endSection();
                    }
                }
                return buffer;
            }
            case 4: {
                Float[] values = new Float[3];
                Range range = (Range) p2;
                // Packed in this order: current value, start, end.
                values[0] = range.value;
                values[1] = range.startState.value();
                values[2] = range.endState.value();
                obj = CollectionUtils.wrap(values);
                return obj;
            }
            default: {
                NavigationKeys.RECORDER.record(p1);
                return stat;
            }
        }
    }
}
