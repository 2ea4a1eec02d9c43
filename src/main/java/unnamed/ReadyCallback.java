/*
 * Installed on the renderer when a connection is established and run once its first frame has
 * been drawn: on the main thread, and only while the client is still current, the almost hidden
 * picture of the connecting phase is shown in full and the progress bar goes away.
 */
package unnamed;

public final class ReadyCallback implements Runnable {
    public final SessionController controller;
    public final VncClient client;
    public final byte kind;

    public ReadyCallback(SessionController controller, VncClient client, byte kind) {
        this.controller = controller;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        SessionController session = this.controller;
        session.mainHandler.post(() -> {
            if (client == session.rfbClient) {
                session.sessionState.setProgress(null);
                session.sessionState.setContentAlpha(1.0F);
            }
        });
    }
}
