/*
 * Callback contract with reset plus four calls keyed by a long timestamp.
 */
package unnamed;

public interface TouchEventListener {
    void reset();

    boolean isCancelled(long timestamp);

    boolean dispatch(long timestamp, to1 event, int mode);

    boolean handleEvent(long timestamp, to1 event);

    boolean isInside(long timestamp);
}
