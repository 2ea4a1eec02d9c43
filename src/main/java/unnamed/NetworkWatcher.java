/*
 * Default-network callback. For a SessionController it asks, on the main thread, for an
 * immediate reconnect when a network becomes available while a reconnect is pending; the
 * app-wide instance that TailscaleController registers only logs the change for the embedded
 * Tailscale node.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final SessionController controller;

    public NetworkWatcher(SessionController controller) {
        this.controller = controller;
    }

    public NetworkWatcher() {
        this(null);
    }

    @Override
    public void onAvailable(Network network) {
        SessionController session = this.controller;
        if (session != null) {
            // SessionRunnable's last kind reconnects now if a reconnect is pending and the app is
            // in the foreground.
            session.mainHandler.post(new SessionRunnable(session, (byte) 11));
        } else {
            TailscaleController.logInfo("default network available");
        }
    }
}
