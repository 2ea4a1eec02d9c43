/*
 * Told by a media session of trouble with its video, if the session is still the client's: kind 0
 * that its decoder fell behind, where the client re-offers for a key picture (BackgroundTask 12)
 * and its owner (the SessionController) reacts on the main thread as SessionCommand 6; kind 1 that
 * packets were lost, where the client sends a new offer, whose answer starts a fresh stream.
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
                // The owner first, while this session is still the client's: the re-offer replaces it
                ClientListener owner = client.listener;
                if (client.hpSession == session && !client.closed && owner != null) {
                    owner.postOnMain(client, new SessionCommand((SessionController) owner, (byte) 6));
                }
                // One re-offer at a time (BackgroundTask 12 clears the flag and re-checks the session)
                if (!client.reofferPending) {
                    client.reofferPending = true;
                    try {
                        client.executor.execute(new BackgroundTask(client, session, (byte) 12));
                    } catch (java.util.concurrent.RejectedExecutionException e) {
                        // the client is closing
                    }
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
