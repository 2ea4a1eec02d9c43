/*
 * Pairs a source with a function and hands out a fresh SequenceIterator over this pair on every
 * iterator() call.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements ItemSource2 {
    public final FrameListener source;
    public final UnaryFunction scope;

    public SequenceIterable(FrameListener frameListener, UnaryFunction function) {
        this.source = frameListener;
        this.scope = function;
    }

    @Override
    public final Iterator iterator() {
        return new SequenceIterator(this);
    }
}
