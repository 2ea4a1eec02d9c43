/*
 * Told by a media session of trouble with its video, if the session is still the client's: kind 0
 * that its decoder fell behind, which the client's owner (the SessionController) handles on the
 * main thread as SessionCommand 6; kind 1 that packets were lost, where the client sends a new
 * offer, whose answer starts a fresh stream.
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
            case 0: {
                ClientListener owner = client.listener;
                if (client.hpSession == session && !client.closed && owner != null) {
                    owner.postOnMain(client, new SessionCommand((SessionController) owner, (byte) 6));
                }
                return;
            }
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
