/*
 * Connection state: The client is opening the connection and negotiating the protocol.
 */
package unnamed;

public final class ConnectingState extends ConnectionState {
    public static final ConnectingState INSTANCE = new ConnectingState();

    private ConnectingState() {
    }

    @Override
    public String toString() {
        return "Connecting";
    }
}
