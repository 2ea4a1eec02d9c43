/*
 * Declares a scroll-consumption contract: scrollBy answers synchronously, collect and preCollect
 * take a Continuation, and the defaults return zero values.
 */
package unnamed;

public interface AsyncStreamSource {
    long scrollBy(long delta, long available, int source);

    Object collect(long consumed, long available, Continuation continuation);

    default Object preCollect(long available, Continuation continuation) {
        return new PackedValue(0L);
    }

    default long defaultOffset(int consumedChildScroll, long source) {
        return 0L;
    }
}
