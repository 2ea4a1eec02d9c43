/*
 * Told when a socket's state changes on its own, such as the send thread losing the connection.
 */
package unnamed;

public interface ConnectionListener {
    void onStateChanged();
}
