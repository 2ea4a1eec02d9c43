/*
 * Listens to the RFB client's socket. Kind 28: the send thread lost the connection; the client
 * logs it, and the socket is already closed, so the protocol thread's next read fails and ends
 * the session.
 */
package unnamed;

public final class DecodeListener implements ConnectionListener {
    public final VncClient client;
    public final TlsSocket socket;
    public final byte kind;

    public DecodeListener(VncClient client, TlsSocket socket, byte kind) {
        this.client = client;
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void onStateChanged() {
        switch (kind) {
            case 28:
                if (!client.closed) {
                    client.config.logger.log("send failed on " + socket.address + ": connection closed");
                }
                return;
            default:
                throw new IllegalStateException("no socket listener of kind " + kind);
        }
    }
}
