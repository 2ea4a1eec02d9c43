/*
 * The embedded Tailscale node's status as parsed from the bridge's JSON: backend state, pending
 * sign-in URL, node name and addresses, signed-in user and tailnet, health warnings, peers and an
 * error text. The short constructor takes a mask whose bits 1 to 8 leave the matching field at its
 * empty default, as for the "Stopped" and "NoState" results that TailscaleController builds.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class BridgeStatus {
    public final String state;
    public final String authUrl;
    public final String name;
    public final List ips;
    public final String user;
    public final String tailnet;
    public final List health;
    public final List peers;
    public final String error;

    public BridgeStatus(String state, String authUrl, String name, List ips, String user, String tailnet, List health, List peers, String error) {
        this.state = state;
        this.authUrl = authUrl;
        this.name = name;
        this.ips = ips;
        this.user = user;
        this.tailnet = tailnet;
        this.health = health;
        this.peers = peers;
        this.error = error;
    }

    public BridgeStatus(int mask, String state, String error) {
        this(state, "", "", Collections.emptyList(), "", "", Collections.emptyList(), Collections.emptyList(), (mask & 256) != 0 ? "" : error);
    }

    public final boolean isRunning() {
        return "Running".equals(this.state);
    }
}
