/*
 * Runs 150 ms after the Mac's screen size changed: the resize a clarity switch was waiting for
 * has arrived, so the dimmed picture is shown in full again. Dropped if the client has been
 * replaced meanwhile.
 */
package unnamed;

public final class ViewportTask implements Runnable {
    public final VncClient client;
    public final SessionController controller;
    public final byte kind;

    public ViewportTask(VncClient client, SessionController controller, byte kind) {
        this.client = client;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (client == controller.rfbClient) {
            controller.clearZoom();
        }
    }
}
