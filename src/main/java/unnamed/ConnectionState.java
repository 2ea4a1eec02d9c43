/*
 * Where a connection to the Mac stands, as the RFB client reports it to SessionController:
 * connecting, awaiting the Mac user's approval, signing in, connected, or disconnected.
 */
package unnamed;

public abstract class ConnectionState {
}
