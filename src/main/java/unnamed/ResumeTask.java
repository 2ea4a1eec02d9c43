/*
 * Main-thread steps that pick a session up again after it waited on the Mac, chosen by kind; each
 * acts only while its client is still the controller's current one.
 * Kind 0 (controller, client) runs 200 ms after the paths of photos copied in Finder arrived:
 * asking Finder for the paths (Option+Command+C) replaced the photos on the Mac's clipboard, so
 * Command+C copies the still selected photos again.
 * Kind 1 (client, controller) runs once the first picture after connecting is there without the
 * frame state's ready callback: it shows the picture in full and ends the progress bar, as that
 * callback would.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class ResumeTask implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public ResumeTask(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SessionController controller = (SessionController) first;
                VncClient client = (VncClient) second;
                if (client != null && client == controller.rfbClient) {
                    SessionController.log("clipboard: copying the photos in Finder again");
                    // key 99 ('c') with the X11 keysym Super_L (Command)
                    controller.sendKeyEvents(99, CollectionsKt.listOf(65515));
                }
                return;
            }
            case 1: {
                VncClient client = (VncClient) first;
                SessionController controller = (SessionController) second;
                if (client == controller.rfbClient) {
                    controller.sessionState.setProgress(null);
                    controller.sessionState.setContentAlpha(1.0F);
                }
                return;
            }
            default:
                throw new IllegalStateException("no resume task of kind " + kind);
        }
    }
}
