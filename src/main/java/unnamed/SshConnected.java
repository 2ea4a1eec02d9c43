/*
 * Outcome of an SSH attempt: the tunnel is up and forwards this local port to the Mac.
 */
package unnamed;

public final class SshConnected {
    public final SshSession session;
    public final int localPort;

    public SshConnected(SshSession session, int localPort) {
        this.session = session;
        this.localPort = localPort;
    }
}
