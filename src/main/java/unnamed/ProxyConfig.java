/*
 * The SSH hop of a saved host: the SSH server and port, the login name, the target host the
 * tunnel forwards to (empty means the SSH server itself), whether the device key is offered, and
 * whether the Mac password is reused as the SSH password. Stored in the host's JSON as keys
 * host, port, username, target, useKey and samePw.
 */
package unnamed;

import java.util.Objects;

public final class ProxyConfig {
    public final String host;
    public final int port;
    public final String username;
    public final String target;
    public final boolean useDeviceKey;
    public final boolean useSessionPassword;

    public ProxyConfig(String host, int port, String username, String target, boolean useDeviceKey, boolean useSessionPassword) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.target = target;
        this.useDeviceKey = useDeviceKey;
        this.useSessionPassword = useSessionPassword;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProxyConfig)) {
            return false;
        }
        ProxyConfig other = (ProxyConfig) obj;
        return this.host.equals(other.host) && this.port == other.port && this.username.equals(other.username) && this.target.equals(other.target) && this.useDeviceKey == other.useDeviceKey && this.useSessionPassword == other.useSessionPassword;
    }

    public final int hashCode() {
        return Objects.hash(this.host, this.port, this.username, this.target, this.useDeviceKey, this.useSessionPassword);
    }

    public final String toString() {
        return "ProxyConfig(host=" + this.host + ", port=" + this.port + ", username=" + this.username + ", target=" + this.target + ", useDeviceKey=" + this.useDeviceKey + ", useSessionPassword=" + this.useSessionPassword + ')';
    }
}
