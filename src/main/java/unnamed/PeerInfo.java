/*
 * One tailnet peer from the bridge's status: its machine name, MagicDNS name, operating system,
 * tailnet addresses, whether it is online, and the connection path ("direct" or a relay).
 */
package unnamed;

import java.util.List;

public final class PeerInfo {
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
}
