/*
 * Connection state for an established session, with the name the Mac reported for its desktop.
 * Equality, hashing and toString cover the name.
 */
package unnamed;

public final class ConnectedState extends ConnectionState {
    public final String serverName;

    public ConnectedState(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ConnectedState && Equality.areEqual(serverName, ((ConnectedState) other).serverName);
    }

    @Override
    public int hashCode() {
        return serverName == null ? 0 : serverName.hashCode();
    }

    @Override
    public String toString() {
        return "Connected(serverName=" + serverName + ")";
    }
}
