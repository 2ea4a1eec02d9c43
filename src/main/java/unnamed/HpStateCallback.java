/*
 * Told by a media session that its video must start again from a key picture: kind 0 by the
 * stream itself, kind 1 after lost packets. If the session is still the client's, the client
 * sends a new offer, whose answer starts a fresh stream.
 */
package unnamed;

public final class HpStateCallback implements StreamListener {
    public final VncClient client;
    public final MediaSession session;
    public final byte kind;

    public HpStateCallback(VncClient client, MediaSession session, byte kind) {
        this.client = client;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void onReset() {
        switch (kind) {
            case 0:
            case 1:
                if (client.hpSession == session && !client.closed) {
                    client.requestKeyFrame();
                }
                return;
            default:
                throw new IllegalStateException("no media listener of kind " + kind);
        }
    }
}
