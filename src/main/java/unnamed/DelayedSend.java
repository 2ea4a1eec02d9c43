/*
 * One key event of a shortcut that SessionController.sendKeyEvents spaces out in time; it goes to
 * the client it was made for, and only while that client is still the current one.
 */
package unnamed;

public final class DelayedSend implements Runnable {
    public final SessionController controller;
    public final VncClient client;
    public final boolean pressed;
    public final int keysym;

    public DelayedSend(SessionController controller, VncClient client, boolean pressed, int keysym) {
        this.controller = controller;
        this.client = client;
        this.pressed = pressed;
        this.keysym = keysym;
    }

    @Override
    public void run() {
        if (client == controller.rfbClient) {
            client.sendKey(keysym, pressed);
        }
    }
}
