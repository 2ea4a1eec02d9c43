/*
 * Markers a socket's send queue holds besides messages and key updates.
 */
package unnamed;

public final class QueueMarkers {
    // Ends the send thread.
    public static final Object CLOSE = new Object();

    private QueueMarkers() {
    }
}
