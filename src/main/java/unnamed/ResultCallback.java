/*
 * Shows a long toast with the result of a Wake-on-LAN request for a saved host. Toast needs a
 * thread with a Looper, so this runs on the main thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.Toast;

import app.mirra.android.R;

public final class ResultCallback implements Runnable {
    public final Context context;
    public final boolean sent;
    public final SavedHost host;

    public ResultCallback(Context context, boolean sent, SavedHost host) {
        this.context = context;
        this.sent = sent;
        this.host = host;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String message;
        if (!this.sent) {
            // Nothing went out: the MAC address is the usual cause
            message = context.getString(R.string.wake_not_sent);
        } else {
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
            // Only on Wi-Fi or Ethernet is the phone likely on the Mac's local network
            if (capabilities == null || !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                message = context.getString(R.string.wake_sent_same_lan);
            } else {
                message = context.getString(R.string.wake_sent, this.host.name);
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
