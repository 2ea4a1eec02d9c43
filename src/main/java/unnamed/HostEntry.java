/*
 * One row of the saved-host list: the saved host, the service discovery found for it on the
 * local network (null when none), and whether that service gave a usable address.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

public final class HostEntry {
    public final SavedHost host;
    public final NsdServiceInfo discovered;
    public final boolean available;

    public HostEntry(SavedHost host, NsdServiceInfo discovered, boolean available) {
        this.host = host;
        this.discovered = discovered;
        this.available = available;
    }
}
