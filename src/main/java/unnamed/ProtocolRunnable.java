/*
 * Body of the "rfb.protocol" thread: runs the RFB client's connection and message loop, which
 * returns when the connection ends.
 */
package unnamed;

public final class ProtocolRunnable implements Runnable {
    public final VncClient client;
    public final byte kind;

    public ProtocolRunnable(VncClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.connect();
    }
}
