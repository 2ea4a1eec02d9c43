/*
 * One tailnet peer from the bridge's status: its machine name, MagicDNS name, operating system,
 * tailnet addresses, whether it is online, and the connection path ("direct" or a relay). A peer
 * is probed at its first address (TextClassifierWarmup kind 1).
 */
package unnamed;

import java.util.List;

public final class PeerInfo implements ProbeCandidate {
    public final String name;
    public final String dns;
    public final String os;
    public final List ips;
    public final boolean online;
    public final String path;

    public PeerInfo(String name, String dns, String os, List ips, boolean online, String path) {
        this.name = name;
        this.dns = dns;
        this.os = os;
        this.ips = ips;
        this.online = online;
        this.path = path;
    }

    @Override
    public String address() {
        return this.ips.isEmpty() ? "" : (String) this.ips.get(0);
    }
}
