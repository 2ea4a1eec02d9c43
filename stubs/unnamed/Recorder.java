/*
 * Stand-in for a Compose observer that is told of each value read or written (a snapshot
 * read/write observer); record is called with the value.
 */
package unnamed;

public interface Recorder {
    void record(Object value);
}
